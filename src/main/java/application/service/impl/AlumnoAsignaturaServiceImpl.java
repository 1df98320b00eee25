/*
 * Enrols a student in a subject and updates the grade of an existing enrolment, working with lazy
 * references obtained from the repositories. The class-level Transactional annotation runs each
 * public method inside a transaction.
 */
package application.service.impl;

import application.dao.AlumnoAsignaturaDAO;
import application.dao.AlumnoDAO;
import application.dao.AsignaturaDAO;
import application.domain.Alumno;
import application.domain.AlumnoAsignatura;
import application.domain.AlumnoAsignaturaID;
import application.domain.Asignatura;
import application.service.AlumnoAsignaturaService;

import javax.persistence.EntityNotFoundException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("alumnoAsignaturaService")
@Transactional
public class AlumnoAsignaturaServiceImpl implements AlumnoAsignaturaService {
	
    /* TODO EXCEPCIONES AL NO PODER AÑADIR */
	
    @Autowired
    private AlumnoDAO alumnoDAO;

    @Autowired
    private AsignaturaDAO asignaturaDAO;

    @Autowired
    private AlumnoAsignaturaDAO alumnoAsignaturaDAO;
	
	@Override
	public void addAlumnoAsignatura(String al, String asig) {
		Alumno alumno = alumnoDAO.getOne(al);
		Asignatura asignatura = asignaturaDAO.getOne(asig);
        // A new enrolment starts with a grade of 0; getOne only returns references, so these
        // lookups do not detect a missing student or subject.
        AlumnoAsignatura alAsig = new AlumnoAsignatura(alumno, asignatura, 0f);
        alumnoAsignaturaDAO.save(alAsig);
	}
	

	@Override
	public void setNotaAsignatura(String al, String ass, Float nota) {
        // getOne returns a lazy reference, so an unknown key raises EntityNotFoundException only
        // when setNota touches it; the exception is caught and the call then changes nothing.
        try{
            AlumnoAsignatura notaAsig = alumnoAsignaturaDAO.getOne(new AlumnoAsignaturaID(al, ass));
            notaAsig.setNota(nota);
            alumnoAsignaturaDAO.save(notaAsig);
        }catch (EntityNotFoundException ignored){
            
        }
	}
	
	
}
