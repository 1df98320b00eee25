/*
 * Handles subjects: lookups, creation and deletion, plus the two kinds of link a subject has,
 * enrolments with grades and assigned professors. Enrolment rows are created as AlumnoAsignatura
 * entities. Professor links are changed by editing the subject's own professores set, which owns
 * the join table. Each call runs in one transaction.
 */
package application.service.impl;

import application.dao.AlumnoAsignaturaDAO;
import application.dao.AlumnoDAO;
import application.dao.AsignaturaDAO;
import application.dao.ProfesorDAO;
import application.domain.Alumno;
import application.domain.AlumnoAsignatura;
import application.domain.AlumnoAsignaturaID;
import application.domain.Asignatura;
import application.domain.Profesor;
import application.service.AsignaturaService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("asignaturaService")
@Transactional
public class AsignaturaServiceImpl implements AsignaturaService {

    @Autowired
    private AlumnoDAO alumnoDAO;

    @Autowired
    private AlumnoAsignaturaDAO alumnoAsignaturaDAO;

    @Autowired
    private AsignaturaDAO asignaturaDAO;

    @Autowired
    private ProfesorDAO profesorDAO;

    @Override
    public List<Asignatura> getAsignaturas() {
        return asignaturaDAO.findAll();
    }

    @Override
    public Asignatura getAsignatura(String acronimo) {
        // findOne returns null when no subject has this acronimo.
        return asignaturaDAO.findOne(acronimo);
    }

    @Override
    public void addAsignatura(Asignatura asignatura) {
        asignaturaDAO.save(asignatura);
    }

    @Override
    public void delAsignatura(String acronimo) {
        // Deleting the subject also deletes its enrolment rows through the REMOVE cascade on
        // alumnos.
        asignaturaDAO.delete(acronimo);
    }

    @Override
    public List<Map<String, Object>> getAlumnos(String acronimo) {
        return asignaturaDAO.findAlumnosByAsignatura(acronimo);
    }

    @Override
    public List<Profesor> getProfesores(String acronimo) {
        return asignaturaDAO.findProfesoresByAsignatura(acronimo);
    }

    /**
     * add a student to a "asignatura" and assign a grade (0 as default)
     * @param alumno the student's DNI
     * @param asig the "asignatura" acronimo
     */
    @Override
    public void addAlumno(String alumno, String asig) {
		Alumno al = alumnoDAO.getOne(alumno);
		Asignatura a = asignaturaDAO.getOne(asig);
		// The new row gets grade 0 and is also added to the subject's alumnos set, so the
		// in-memory entity stays in step with the saved row.
		AlumnoAsignatura aa = new AlumnoAsignatura(al, a, 0f);
		a.getAlumnos().add(aa);
		alumnoAsignaturaDAO.save(aa);
		asignaturaDAO.save(a);
    }

    @Override
    public void addProfesor(String profesor, String asig) {
		Profesor p = profesorDAO.getOne(profesor);
		Asignatura a = asignaturaDAO.getOne(asig);
		// Adding to the owning professores set is what writes the link into Asignatura_Profesor
		// when the subject is saved.
		a.getProfesores().add(p);
		asignaturaDAO.save(a);
    }

    @Override
    public void delProfesor(String profesor, String asig) {
		Profesor p = profesorDAO.getOne(profesor);
		Asignatura a = asignaturaDAO.getOne(asig);
		// Removing from the owning set drops the join table row; removing a professor who is not
		// linked leaves the set as it was.
		a.getProfesores().remove(p);
		asignaturaDAO.save(a);
    }

	@Override
	public void delAlumno(String alumno, String asig) {
        // Deletes the enrolment row, and with it the grade, by its composite key of student DNI
        // and acronimo.
        alumnoAsignaturaDAO.delete(new AlumnoAsignaturaID(alumno, asig));
	}
}
