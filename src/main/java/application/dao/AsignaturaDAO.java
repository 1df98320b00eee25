/*
 * Spring Data repository for Asignatura, keyed by its acronimo, with queries for the professors
 * linked to a subject and for its students with their grades.
 */
package application.dao;

import application.domain.Asignatura;
import application.domain.Profesor;

import java.util.List;
import java.util.Map;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.stereotype.Repository;

@Repository
public interface AsignaturaDAO extends JpaRepository<Asignatura, String>{
	
    @Query("select a.profesores from Asignatura a where a.acronimo = ?1")
    List<Profesor> findProfesoresByAsignatura(String acronimo);

    /**
     * Each row is a map keyed by the aliases "alumno" (the student's DNI) and "nota".
     */
    @Query("select a.alumno.dni as alumno, a.nota as nota from AlumnoAsignatura a where a.asignatura.acronimo = ?1")
    List<Map<String, Object>> findAlumnosByAsignatura(String acronimo);

}
