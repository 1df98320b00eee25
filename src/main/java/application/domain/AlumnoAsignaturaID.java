/*
 * Composite key value for an enrolment, holding the DNI and acronimo strings.
 */
package application.domain;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Embeddable;

/**
 * Key of AlumnoAsignatura: the student's DNI and the asignatura's acronimo.
 */
@Embeddable
public class AlumnoAsignaturaID implements Serializable {

    private String alumno;

    private String asignatura;

    /** DEFAULT CONSTRUCTOR**/
    public AlumnoAsignaturaID() {
    }

    public AlumnoAsignaturaID(String alumno, String asignatura) {
        this.alumno = alumno;
        this.asignatura = asignatura;
    }

    /**
     * equals and hashCode compare both parts with Objects, so null parts match each other and
     * equal keys hash alike, as JPA needs for embedded ids.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof AlumnoAsignaturaID))
            return false;
        AlumnoAsignaturaID other = (AlumnoAsignaturaID) o;
        return Objects.equals(alumno, other.alumno) && Objects.equals(asignatura, other.asignatura);
    }

    @Override
    public int hashCode() {
        return Objects.hash(alumno, asignatura);
    }
}
