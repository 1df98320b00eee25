package application.service;

import application.domain.Alumno;

import java.util.List;
import java.util.Map;

/**
 * Student operations. addAsignatura creates the same kind of link as AsignaturaService.addAlumno
 * and AlumnoAsignaturaService.addAlumnoAsignatura. Each of these starts the grade at zero.
 */
public interface AlumnoService {
	
    /** Main service interface for the Alumno module **/

    /**
     * Get a list with all registered students
     * @return the list with student's info
     */
    List<Alumno> getAlumnos();

    /**
     * Retrieve a single student info, referred by its DNI
     * @param dni the student's DNI
     * @return the student's info
     */
    Alumno getAlumnoByDNI(String dni);

    /**
     * Get a student's enrolled "Asignaturas" and info
     * @param dni the student's DNI
     * @return map with "asignatura"'s acronimo and student's nota
     */
    List<Map<String, Object>> getAsignaturas(String dni);

    /**
     * Add a new student
     * @param alumno student's data
     */
    void addAlumno(Alumno alumno);

    /**
     * Delete a student
     * @param dni student's DNI
     */
    void delAlumnoByDNI(String dni);

    /**
     * Add a student to a "asignatura"
     * @param alumno student's DNI
     * @param asig "asignatura" acronimo
     */
	void addAsignatura(String alumno, String asig);
	
}
