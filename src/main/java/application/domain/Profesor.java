package application.domain;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;

@Entity
public class Profesor {

    @Id
    private String dni;

    @Column(nullable = false)
    private String nombre;

    @Column(nullable = false)
    private String apellidos;

    /**
     * Mapped on the same Asignatura_Profesor join table as Asignatura.profesores, and also owning
     * it: changing this set and saving the Profesor writes or deletes join rows.
     */
    @JsonIgnore
    @ManyToMany
    @JoinTable(name = "Asignatura_Profesor",
		joinColumns = {@JoinColumn(name="profesor")},
		inverseJoinColumns = {@JoinColumn(name="asignatura")})
    private Set<Asignatura> asignaturas;

    /** DEFAULT CONSTRUCTOR**/
    public Profesor() {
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

    public Set<Asignatura> getAsignaturas() {
        return asignaturas;
    }
}
