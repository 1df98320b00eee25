/*
 * JPA entity for a subject, identified by its acronimo, with four required columns. It links to
 * the enrolment rows that carry grades through a one-to-many with a REMOVE cascade. It also links
 * to professors through a many-to-many that it owns via a join table. Both collections are hidden
 * from JSON and from the Swagger model, so API payloads carry only the scalar columns.
 */
package application.domain;

import com.fasterxml.jackson.annotation.JsonIgnore;

import io.swagger.annotations.ApiModelProperty;

import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.OneToMany;

@Entity
public class Asignatura {

    /**
     * Primary key stored as varchar(3); the services and repositories look subjects up by this
     * value.
     */
    @Id @Column(columnDefinition = "varchar(3)")
    private String acronimo;

    @Column(nullable = false)
    private String nombre;

    @Column(nullable = false)
    private Integer curso;

    @Column(nullable = false)
    private String cuatrimestre;

    @Column(nullable = false)
    private Float creditos;

    /**
     * Inverse side of the enrolment link, mapped by AlumnoAsignatura.asignatura; deleting a
     * subject also removes its enrolment rows because of the REMOVE cascade.
     */
    @JsonIgnore
    @OneToMany(mappedBy = "asignatura", fetch = FetchType.LAZY, cascade = CascadeType.REMOVE)
    @ApiModelProperty(hidden = true)
    private Set<AlumnoAsignatura> alumnos;

    /**
     * This side owns the Asignatura_Profesor join table, so changes made to this set are the ones
     * written to that table.
     */
    @JsonIgnore
    @ManyToMany
    @JoinTable(name = "Asignatura_Profesor", 
		joinColumns = {@JoinColumn(name="asignatura")},
		inverseJoinColumns = {@JoinColumn(name="profesor")})
    @ApiModelProperty(hidden = true)
    private Set<Profesor> profesores;

    /** DEFAULT CONSTRUCTOR**/
    public Asignatura() {
    }

    /**
     * Argument order puts nombre before acronimo, unlike the field order; both collections stay
     * null until JPA loads the entity or a setter assigns them.
     */
    public Asignatura(String nombre, String acronimo, Integer curso, String cuatrimestre, Float creditos) {
        this.nombre = nombre;
        this.acronimo = acronimo;
        this.curso = curso;
        this.cuatrimestre = cuatrimestre;
        this.creditos = creditos;
    }

    /** GETTERS AND SETTERS **/
    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getAcronimo() {
        return acronimo;
    }

    public void setAcronimo(String acronimo) {
        this.acronimo = acronimo;
    }

    public Integer getCurso() {
        return curso;
    }

    public void setCurso(Integer curso) {
        this.curso = curso;
    }

    public String getCuatrimestre() {
        return cuatrimestre;
    }

    public void setCuatrimestre(String cuatrimestre) {
        this.cuatrimestre = cuatrimestre;
    }

    public Float getCreditos() {
        return creditos;
    }

    public void setCreditos(Float creditos) {
        this.creditos = creditos;
    }

    public Set<AlumnoAsignatura> getAlumnos() {
        return alumnos;
    }

    public void setAlumnos(Set<AlumnoAsignatura> alumnos) {
        this.alumnos = alumnos;
    }

    public Set<Profesor> getProfesores() {
        return profesores;
    }

    public void setProfesores(Set<Profesor> profesores) {
        this.profesores = profesores;
    }
}
