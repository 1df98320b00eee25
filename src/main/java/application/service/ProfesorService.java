package application.service;

import application.domain.Asignatura;
import application.domain.Profesor;

import java.util.List;

/**
 * Professor operations. addAsignatura and delAsignatura edit the professor side of the same link
 * that AsignaturaService edits from the asignatura side.
 */
public interface ProfesorService {
	
    /**
     * Get a list of all professors
     * @return the List
     */
    List<Profesor> getProfesores();

    /**
     * Get a professors' data
     * @param dni the professor's DNI
     * @return the data from the professor
     */
    Profesor getProfesor(String dni);

    /**
     * Get the "asignaturas" taught by an specific professor
     * @param dni the professor's DNI
     * @return the list of asignaturas
     */
    List<Asignatura> getAsignaturas(String dni);

    /**
     * add a new professor
     * @param profesor the professor's data
     */
    void addProfesor(Profesor profesor);

    /**
     * remove a professor
     * @param dni the professor's DNI
     */
    void delProfesor(String dni);

    /**
     * assign a professor to teach a "asignatura"
     * @param dni the professor's DNI
     * @param asig the "asignatura" acronimo
     */
    void addAsignatura(String dni, String asig);

    /**
     * remove the link between a professor and a "asignatura"
     * @param dni the professor's DNI
     * @param asig the "asignatura" acronimo
     */
    void delAsignatura(String dni, String asig);

}
