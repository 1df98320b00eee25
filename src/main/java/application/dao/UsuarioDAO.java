/*
 * Spring Data repository for Usuario, keyed by a String, with only the inherited CRUD methods.
 */
package application.dao;

import application.domain.Usuario;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface UsuarioDAO extends JpaRepository<Usuario, String>{
	
}
