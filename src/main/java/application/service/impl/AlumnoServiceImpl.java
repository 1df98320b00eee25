/*
 * Handles students: listing, lookup by DNI, creation, deletion, the subjects a student is enrolled
 * in, and enrolment in a new subject. Most methods pass straight through to a repository, and each
 * call runs in one transaction.
 */
package application.service.impl;

import application.dao.AlumnoAsignaturaDAO;
import application.dao.AlumnoDAO;
import application.dao.AsignaturaDAO;
import application.domain.Alumno;
import application.domain.AlumnoAsignatura;
import application.domain.Asignatura;
import application.service.AlumnoService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("alumnoService")
@Transactional
public class AlumnoServiceImpl implements AlumnoService {

    @Autowired
    private AlumnoDAO alumnoDAO;

    @Autowired
    private AlumnoAsignaturaDAO alumnoAsignaturaDAO;

    @Autowired
    private AsignaturaDAO asignaturaDAO;


    @Override
    public List<Alumno> getAlumnos() {
        return alumnoDAO.findAll();
    }

    @Override
    public Alumno getAlumnoByDNI(String dni) {
        return alumnoDAO.findAlumnoByDNI(dni);
    }

    @Override
    public void addAlumno(Alumno alumno) {
        alumnoDAO.save(alumno);
    }

    @Override
    public void delAlumnoByDNI(String dni) {
        // Removes the student by primary key through the repository's delete(id).
        alumnoDAO.delete(dni);
    }

    @Override
    public List<Map<String, Object>> getAsignaturas(String dni) {
        return alumnoDAO.findAsignaturasByAlumno(dni);
    }

	/**
	 * add a "asignatura" to an student
	 * 
	 * @param alumno
	 *            the student's DNI
	 * @param asig
	 *            the "asignatura"'s acronimo
	 */
	@Override
	public void addAsignatura(String alumno, String asig) {
		Alumno al = alumnoDAO.getOne(alumno);
		Asignatura a = asignaturaDAO.getOne(asig);
		// The enrolment starts at grade 0 and is also added to the student's own collection, so
		// the loaded Alumno reflects it within this transaction.
		AlumnoAsignatura aa = new AlumnoAsignatura(al, a, 0f);
		al.getAsignaturas().add(aa);
		// The join row is saved explicitly before the student is saved again.
		alumnoAsignaturaDAO.save(aa);
		alumnoDAO.save(al);	
	}

}
