/*
 * Boots Spring Boot with Swagger 2 enabled, which scans this package and so registers the
 * controller and filter.
 */
package application;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

import springfox.documentation.swagger2.annotations.EnableSwagger2;

@SpringBootApplication
@EnableSwagger2
public class MainApp {
	
	public static void main(String[] args) {
		SpringApplication.run(MainApp.class, args);

	}
}
