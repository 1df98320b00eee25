/*
 * JPA entity joining one student to one subject, holding the grade. Its composite key copies the
 * two related entities' keys, so the row can exist only for a saved Alumno and Asignatura.
 */
package application.domain;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.ManyToOne;
import javax.persistence.MapsId;

/**
 * The enrolment of one Alumno in one Asignatura, with the student's grade.
 */
@Entity
public class AlumnoAsignatura {

    @EmbeddedId
    private AlumnoAsignaturaID id;

    /**
     * MapsId fills id.alumno from this Alumno's key, so the foreign key and that key part share
     * one column; likewise for asignatura below.
     */
    @MapsId("alumno")
    @ManyToOne
    private Alumno alumno;

    @MapsId("asignatura")
    @ManyToOne
    private Asignatura asignatura;

    private Float nota;

    /** DEFAULT CONSTRUCTOR**/
    public AlumnoAsignatura() {
    }

    /**
     * Both entities must be non-null, since their keys are read at once to build the id.
     */
    public AlumnoAsignatura(Alumno alumno, Asignatura asignatura, Float nota) {
        this.id = new AlumnoAsignaturaID(alumno.getDni(), asignatura.getAcronimo());
        this.alumno = alumno;
        this.asignatura = asignatura;
        this.nota = nota;
    }

    /** GETTERS AND SETTERS **/
    public Asignatura getAsignatura() {
        return asignatura;
    }

    public void setNota(Float nota) {
        this.nota = nota;
    }
}
