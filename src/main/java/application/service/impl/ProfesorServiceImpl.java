/*
 * Handles professors: listing, lookup, creation, deletion, the subjects a professor teaches, and
 * adding or removing a teaching link. Links are edited through the professor's asignaturas
 * collection and saved with the professor, and each call runs in its own transaction.
 */
package application.service.impl;

import application.dao.AsignaturaDAO;
import application.dao.ProfesorDAO;
import application.domain.Asignatura;
import application.domain.Profesor;
import application.service.ProfesorService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("profesorService")
@Transactional
public class ProfesorServiceImpl implements ProfesorService {

    @Autowired
    private AsignaturaDAO asignaturaDAO;

    @Autowired
    private ProfesorDAO profesorDAO;

    @Override
    public List<Profesor> getProfesores() {
        return profesorDAO.findAll();
    }

    @Override
    public Profesor getProfesor(String dni) {
        // findOne returns null when no professor has this DNI.
        return profesorDAO.findOne(dni);
    }

    @Override
    public void addProfesor(Profesor profesor) {
        profesorDAO.save(profesor);
    }

    @Override
    public void delProfesor(String dni) {
        profesorDAO.delete(dni);
    }

    @Override
    public List<Asignatura> getAsignaturas(String dni) {
        return profesorDAO.findAsignaturasByProfesor(dni);
    }

    @Override
    public void addAsignatura(String profesor, String asig) {
		Profesor p = profesorDAO.getOne(profesor);
		Asignatura a = asignaturaDAO.getOne(asig);
		// Makes the link from the professor side; AsignaturaServiceImpl.addProfesor makes the same
		// link from the subject side, which owns the join table mapping.
		p.getAsignaturas().add(a);
		profesorDAO.save(p);
    }

    @Override
    public void delAsignatura(String profesor, String asig) {
		Profesor p = profesorDAO.getOne(profesor);
		Asignatura a = asignaturaDAO.getOne(asig);
		// Removing a subject the professor does not teach leaves the collection as it was before
		// the save.
		p.getAsignaturas().remove(a);
		profesorDAO.save(p);
    }
}
