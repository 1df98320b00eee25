/*
 * JPA entity for a student, keyed by DNI, with required nombre and apellidos and a list of
 * enrolments. The enrolment list has no setter, so it is filled only by JPA from the
 * AlumnoAsignatura rows that point back to this student.
 */
package application.domain;

import com.fasterxml.jackson.annotation.JsonIgnore;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.OneToMany;

@Entity
public class Alumno {

    /**
     * The key is not generated, so setDni must be called before the entity is first saved.
     */
    @Id
    private String dni;

    /**
     * The column is NOT NULL in the schema, so saving an Alumno with a null nombre or apellidos
     * fails at the database.
     */
    @Column(nullable = false)
    private String nombre;

    @Column(nullable = false)
    private String apellidos;

    /**
     * Kept out of JSON and out of the API model. Deleting an Alumno also deletes its asignatura
     * links and grades.
     */
    @JsonIgnore
    @OneToMany(mappedBy = "alumno", fetch = FetchType.LAZY, cascade = CascadeType.REMOVE)
    @ApiModelProperty(hidden = true)
    private List<AlumnoAsignatura> asignaturas;

    /** DEFAULT CONSTRUCTOR**/
    public Alumno() {
    }

    /** GETTERS AND SETTERS **/
    public String getDni() {
        return dni;
    }

    public void setDni(String dni) {
        this.dni = dni;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getApellidos() {
        return apellidos;
    }

    public void setApellidos(String apellidos) {
        this.apellidos = apellidos;
    }

    /**
     * Lazily loaded: the rows are read on first access to the list.
     */
    public List<AlumnoAsignatura> getAsignaturas() {
        return asignaturas;
    }
}
