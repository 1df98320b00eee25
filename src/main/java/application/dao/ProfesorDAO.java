/*
 * Spring Data repository for Profesor, keyed by DNI, with a query that follows the professor's
 * asignaturas collection to list the subjects linked to one professor.
 */
package application.dao;

import application.domain.Asignatura;
import application.domain.Profesor;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.stereotype.Repository;

@Repository
public interface ProfesorDAO extends JpaRepository<Profesor, String>{
	
    @Query("select p.asignaturas from Profesor p where p.dni = ?1")
    List<Asignatura> findAsignaturasByProfesor(String dni);

}
