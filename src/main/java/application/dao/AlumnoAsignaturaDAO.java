/*
 * Spring Data repository for AlumnoAsignatura rows, keyed by the composite AlumnoAsignaturaID,
 * with only the inherited CRUD operations.
 */
package application.dao;

import application.domain.AlumnoAsignatura;
import application.domain.AlumnoAsignaturaID;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface AlumnoAsignaturaDAO extends JpaRepository<AlumnoAsignatura, AlumnoAsignaturaID>{
}
