/*
 * Spring Data repository for Alumno, keyed by a String DNI, with two JPQL queries: one lists a
 * student's subjects with grades and one loads a student by DNI.
 */
package application.dao;

import application.domain.Alumno;

import java.util.List;
import java.util.Map;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.stereotype.Repository;

@Repository
public interface AlumnoDAO extends JpaRepository<Alumno, String>{

    /**
     * Each row is a map keyed by the aliases "asignatura" (the acronimo) and "nota"; a DNI with no
     * enrolments gives an empty list.
     */
    @Query("select a.asignatura.acronimo as asignatura, a.nota as nota from AlumnoAsignatura a where a.alumno.dni = ?1")
    List<Map<String, Object>> findAsignaturasByAlumno(String dni);

    @Query("select a from Alumno a where a.dni = ?1")
    Alumno findAlumnoByDNI(String dni);

}
