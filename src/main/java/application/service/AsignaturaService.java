package application.service;

import application.domain.Asignatura;
import application.domain.Profesor;

import java.util.List;
import java.util.Map;

/**
 * Asignatura operations. Students and professors are linked differently. A student link is its own
 * row holding a grade, and delAlumno removes that row. A professor link is a join table row with
 * no data of its own. Deleting an asignatura also deletes all its student links.
 */
public interface AsignaturaService {
	
    /**
     * get a list with all the registered "asignaturas"
     * @return the list
     */
    List<Asignatura> getAsignaturas();

    /**
     * get the students of a "asignatura"
     * @param acronimo the "asignatura"'s acronimo
     * @return the students' DNI and "asignatura" grade
     */
    List<Map<String, Object>> getAlumnos(String acronimo);

    /**
     * Get the professors that teach a "asignatura"
     * @param acronimo the "asignatura"'s acronimo
     * @return the professors'data
     */
    List<Profesor> getProfesores(String acronimo);

    /**
     * get a single "asignatura" details
     * @param acronimo the "asignatura"'s acronimo
     * @return the info of "asignatura"
     */
    Asignatura getAsignatura(String acronimo);

    /**
     * add a new "asignatura"
     * @param asignatura get info from this
     */
    void addAsignatura(Asignatura asignatura);

    /**
     * remove a "asignatura"
     * @param acronimo the "asignatura"'s acronimo
     */
    void delAsignatura(String acronimo);

    /**
     * add a student to "asignatura"
     * @param alumno the student's DNI
     * @param asig the "asignatura"'s acronimo
     */
    void addAlumno(String alumno, String asig);

    /**
     * add a professor to a "asignatura"
     * @param profesor the professor DNI
     * @param asig the "asignatura"'s acronimo
     */
    void addProfesor(String profesor, String asig);

    /**
     * delete a student's grade of one asignatura
     * @param alumno the student's dni
     * @param asig the "asignatura"'s acronimo
     */
    void delAlumno(String alumno, String asig);

    /**
     * Remove a professor from a "asignatura"
     * @param profesor the professor's DNI
     * @param asig the "asignatura"'s acronimo
     */
    void delProfesor(String profesor, String asig);
}
