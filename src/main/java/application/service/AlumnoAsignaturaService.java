package application.service;

/**
 * Operations on the student-asignatura link, which also carries the student's grade.
 */
public interface AlumnoAsignaturaService {
	
    /** Service principal interface for the AlumnoAsignatura Module **/
	
    /**
     * Add a new "Asignatura" to a student.
     * @param al the student's DNI
     * @param asig the "asignatura"'s acronimo
     */
    void addAlumnoAsignatura(String al, String asig);

    /**
     * Set the student's grade on a specific "asignatura".
     * @param al the student's DNI
     * @param ass the "asignatura"'s acronimo
     * @param nota	the student's grade on the "asignatura"
     */
    void setNotaAsignatura(String al, String ass, Float nota);
	
}
