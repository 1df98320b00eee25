/*
 * Serves a REST API over Alumno, Asignatura and Profesor records, handing each operation to a
 * service and gating many of them on flags kept in the HTTP session. The login endpoint checks the
 * submitted password, then stores a new key, the user's dni and the profesor and gestion flags in
 * the session and returns the key. HTTPFilter then requires that key on every other request, so
 * the flags read here were always written by a successful login in the same session. Reads mostly
 * return service results as they are, while writes check gestion (or profesor for grades) and
 * answer with a short plain-text status instead of an HTTP error.
 */
package application;

import application.domain.Alumno;
import application.domain.AlumnoAsignatura;
import application.domain.Asignatura;
import application.domain.Profesor;
import application.domain.Usuario;
import application.service.AlumnoAsignaturaService;
import application.service.AlumnoService;
import application.service.AsignaturaService;
import application.service.ProfesorService;
import application.service.UsuarioService;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class CentroEducativoHTTPController {

    /**
     * Spring injects a proxy here that resolves to the session of the request being handled, so
     * the attributes read below belong to the current caller even though the controller is shared.
     */
    @Autowired
    private HttpSession httpSession;

    @Autowired
    AlumnoService alumnoService;

    @Autowired
    AsignaturaService asignaturaService;

    @Autowired
    AlumnoAsignaturaService alumnoAsignaturaService;

    @Autowired
    ProfesorService profesorService;

    @Autowired
    UsuarioService usuarioService;


    //region Alumnos
    @RequestMapping(value = "/alumnos", method = RequestMethod.GET, produces = "application/json")
    public List<Alumno> getAlumnos () {
        return alumnoService.getAlumnos();
    }

    /**
     * Builds the JSON by hand so each student carries only dni, nombre, apellidos and the acronyms
     * of their subjects. For example, a student linked to two subjects yields
     * {"dni":…,"nombre":…,"apellidos":…,"asignaturas":["A1","A2"]}. Callers with neither flag get
     * "[]".
     */
    @RequestMapping(value = "/alumnosyasignaturas", method = RequestMethod.GET, produces = "application/json")
    public String getAlumnosYAsignaturas () throws JSONException {

        JSONArray alumnosConAsigs = new JSONArray();

        // These casts unbox the Boolean objects that login stores; the filter only lets a request
        // reach this point once login has set them.
        boolean profesor = (Boolean) httpSession.getAttribute( "profesor" );
        boolean gestion = (Boolean) httpSession.getAttribute( "gestion" );

        if (profesor || gestion){

            List<Alumno> alumnos = alumnoService.getAlumnos();
            for (Alumno a: alumnos){

                JSONObject alumno = new JSONObject();
                alumno.put("dni",a.getDni());
                alumno.put("nombre",a.getNombre());
                alumno.put("apellidos",a.getApellidos());

                JSONArray asignaturas = new JSONArray();
                // Each AlumnoAsignatura link adds its subject's acronym, in the order the
                // student's collection yields them.
                for (AlumnoAsignatura asig: a.getAsignaturas())
                    asignaturas.put(asig.getAsignatura().getAcronimo());

                alumno.put("asignaturas",asignaturas);

                alumnosConAsigs.put(alumno);
            }

        }



        // Returns the serialized text rather than the JSONArray itself, so Spring writes the JSON
        // exactly as it was built here.
        return alumnosConAsigs.toString();
    }

    /**
     * Teachers and admins may read any student's subjects, and a student may read only their own.
     * Anyone else gets an empty list rather than an error.
     */
    @RequestMapping(value = "/alumnos/{dni}/asignaturas", method = RequestMethod.GET, produces = "application/json")
    public List<Map<String, String>> getAsignaturasDeAlumno (@PathVariable("dni") String dni) {

        List<Map<String, String>> casted = new ArrayList<>();

        // The dni that login stored for the current session, compared below with the dni in the
        // path.
        String alumno = (String)httpSession.getAttribute( "dni" );
        boolean profesor = (Boolean) httpSession.getAttribute( "profesor" );
        boolean gestion = (Boolean) httpSession.getAttribute( "gestion" );

        if (profesor || alumno.equals(dni) || gestion) {

            List<Map<String, Object>> asigs = alumnoService.getAsignaturas(dni);
            for (Map<String, Object> asig : asigs) {
                // Turns each service row into a map of strings. A null nota becomes "", so every
                // entry has both keys: {asignatura:"A1", nota:7.5} becomes
                // {"asignatura":"A1","nota":"7.5"}, and a row without a grade gets "nota":"".
                Hashtable<String, String> a = new Hashtable<>();
                a.put("asignatura", asig.get("asignatura").toString());
                a.put("nota", asig.get("nota") != null ? asig.get("nota").toString() : "");
                casted.add(a);
            }

        }

        return casted;

    }

    /**
     * No flag check here: any session that passed the filter can read a student.
     */
    @RequestMapping(value = "/alumnos/{dni}", method = RequestMethod.GET, produces = "application/json")
    public Alumno getAlumnoPorDNI (@PathVariable("dni") String dni) {
        return alumnoService.getAlumnoByDNI(dni);
    }

    @RequestMapping(value = "/alumnos/{dni}", method = RequestMethod.DELETE, produces = "text/plain")
    public String delAlumnoPorDNI (@PathVariable("dni") String dni) {
        try{
            // The flag check sits inside the try, so an exception from the cast or from the
            // service yields "Error". The caller only ever sees one of the three strings.
            if (!(Boolean) httpSession.getAttribute("gestion"))
                return "Not allowed";

            alumnoService.delAlumnoByDNI(dni);
            return "OK";
        }
        catch (Exception e)
        {
            return "Error";
        }
    }

    @RequestMapping(value = "/alumnos", method = RequestMethod.POST, consumes = "application/json", produces = "text/plain")
    public String addAlumno (@RequestBody Alumno alumno) {

        try{
            if (!(Boolean) httpSession.getAttribute("gestion"))
                return "Not allowed";

            alumnoService.addAlumno(alumno);
            return "OK";
        }
        catch (Exception e)
        {
            return "Error";
        }

    }

    /**
     * The whole request body is taken as the acronym, with no JSON parsing into an object. The
     * pair ends up in the same service call as the POST on /asignaturas/{acronimo}/alumnos.
     */
    @RequestMapping(value = "/alumnos/{dni}/asignaturas", method = RequestMethod.POST, consumes = "application/json", produces = "text/plain")
    public String addAsignaturaToAlumno (@PathVariable("dni") String alumno, @RequestBody String acronimo) {

        try{
            if (!(Boolean) httpSession.getAttribute("gestion"))
                return "Not Allowed";

            alumnoAsignaturaService.addAlumnoAsignatura(alumno, acronimo);
            return "OK";
        }
        catch (Exception e)
        {
            return "Error";
        }
    }

    @RequestMapping(value = "/alumnos/{dni}/asignaturas/{acronimo}", method = RequestMethod.PUT, consumes = "application/json", produces = "text/plain")
    public String setNotaToAsignaturaAlumno (@PathVariable("dni") String alumno, @PathVariable("acronimo") String asignatura, @RequestBody Float nota) {
        try{
            // Grades are gated on the profesor flag alone; an admin without that flag gets "Not
            // Allowed".
            if (!(Boolean) httpSession.getAttribute("profesor"))
                return "Not Allowed";

            alumnoAsignaturaService.setNotaAsignatura(alumno, asignatura, nota);
            return "OK";
        }
        catch (Exception e)
        {
            return "Error";
        }
    }
    //endregion

    //region Asignaturas
    @RequestMapping(value = "/asignaturas", method = RequestMethod.GET, produces = "application/json")
    public List<Asignatura> getAsignaturas () {
        return asignaturaService.getAsignaturas();
    }

    @RequestMapping(value = "/asignaturas/{acronimo}", method = RequestMethod.GET, produces = "application/json")
    public Asignatura getAsignaturaPorAcronimo (@PathVariable("acronimo") String acronimo) {
        return asignaturaService.getAsignatura(acronimo);
    }

    /**
     * The counterpart of the per-student listing, keyed by subject. Only teachers and admins get
     * rows; others get an empty list.
     */
    @RequestMapping(value = "/asignaturas/{acronimo}/alumnos", method = RequestMethod.GET, produces = "application/json")
    public List<Map<String, String>> getAlumnosDeAsignatura (@PathVariable("acronimo") String acronimo) {

        List<Map<String, String>> casted = new ArrayList<>();

        boolean profesor = (Boolean) httpSession.getAttribute("profesor");
        boolean gestion = (Boolean) httpSession.getAttribute("gestion");

        if (profesor || gestion) {

            List<Map<String, Object>> alumns = asignaturaService.getAlumnos(acronimo);

            for (Map<String, Object> al : alumns) {
                Hashtable<String, String> a = new Hashtable<>();
                // As above, a missing nota becomes "" so each entry always has both "alumno" and
                // "nota".
                a.put("alumno", al.get("alumno").toString());
                a.put("nota", al.get("nota") != null ? al.get("nota").toString() : "");
                casted.add(a);
            }
        }

        return casted;

    }

    /**
     * No session flag is checked for reading a subject's teachers.
     */
    @RequestMapping(value = "/asignaturas/{acronimo}/profesores", method = RequestMethod.GET, produces = "application/json")
    public List<Profesor> getProfesoresDeAsignatura (@PathVariable("acronimo") String acronimo) {
        return asignaturaService.getProfesores(acronimo);
    }

    @RequestMapping(value = "/asignaturas/{acronimo}", method = RequestMethod.DELETE, produces = "text/plain")
    public String delAsignaturaPorAcronimo (@PathVariable("acronimo") String acronimo) {
        try{
            if (!(Boolean) httpSession.getAttribute("gestion"))
                return "Not Allowed";

            asignaturaService.delAsignatura(acronimo);
            return "OK";
        }
        catch (Exception e)
        {
            return "Error";
        }
    }

    @RequestMapping(value = "/asignaturas", method = RequestMethod.POST, consumes = "application/json", produces = "text/plain")
    public String addAsignatura (@RequestBody Asignatura asignatura) {
        try{
            if (!(Boolean) httpSession.getAttribute("gestion"))
                return "Not Allowed";

            asignaturaService.addAsignatura(asignatura);
            return "OK";
        }
        catch (Exception e)
        {
            return "Error";
        }
    }

    /**
     * The dni comes as the raw request body and the acronym from the path. The service receives
     * them in (dni, acronimo) order, the same order as addAsignaturaToAlumno.
     */
    @RequestMapping(value = "/asignaturas/{acronimo}/alumnos", method = RequestMethod.POST, consumes = "application/json", produces = "text/plain")
    public String addAlumnoToAsignatura (@PathVariable("acronimo") String asignatura, @RequestBody String dni) {

        try{
            if (!(Boolean) httpSession.getAttribute("gestion"))
                return "Not Allowed";

            alumnoAsignaturaService.addAlumnoAsignatura(dni, asignatura);
            return "OK";
        }
        catch (Exception e)
        {
            return "Error";
        }
    }

    @RequestMapping(value = "/asignaturas/{acronimo}/profesores", method = RequestMethod.POST, consumes = "application/json", produces = "text/plain")
    public String addProfesorToAsignatura (@PathVariable("acronimo") String asignatura, @RequestBody String dni) {

        try{
            if (!(Boolean) httpSession.getAttribute("gestion"))
                return "Not Allowed";

            // Links through the subject service. addAsignaturaToProfesor makes the same link
            // through the profesor service, and both pass the dni first.
            asignaturaService.addProfesor(dni, asignatura);
            return "OK";
        }
        catch (Exception e)
        {
            return "Error";
        }
    }

    /**
     * Because this DELETE declares consumes JSON, Spring maps only requests whose Content-Type is
     * JSON to it, even though it reads no body.
     */
    @RequestMapping(value = "/asignaturas/{acronimo}/profesores/{dni}", method = RequestMethod.DELETE, consumes = "application/json", produces = "text/plain")
    public String delProfesorFromAsignatura (@PathVariable("acronimo") String asignatura, @PathVariable("dni") String profesor) {

        try{
            if (!(Boolean) httpSession.getAttribute("gestion"))
                return "Not Allowed";

            asignaturaService.delProfesor(profesor, asignatura);
            return "OK";
        }
        catch (Exception e)
        {
            return "Error";
        }
    }

    /**
     * Unlike the other writes, this mapping declares no produces type; the status string is still
     * returned as the body.
     */
    @RequestMapping(value = "/asignaturas/{acronimo}/alumnos/{dni}", method = RequestMethod.DELETE, consumes = "application/json")
    public String delAlumnoFromAsignatura (@PathVariable("acronimo") String asignatura, @PathVariable("dni") String alumno) {

        try{
            if (!(Boolean) httpSession.getAttribute("gestion"))
                return "Not Allowed";

            asignaturaService.delAlumno(alumno, asignatura);
            return "OK";
        }
        catch (Exception e)
        {
            return "Error";
        }
    }
    //endregion

    //region Profesores
    @RequestMapping(value = "/profesores", method = RequestMethod.GET, produces = "application/json")
    public List<Profesor> getProfesores () {
        return profesorService.getProfesores();
    }

    @RequestMapping(value = "/profesores/{dni}", method = RequestMethod.GET, produces = "application/json")
    public Profesor getProfesorPorDNI (@PathVariable("dni") String dni) {
        return profesorService.getProfesor(dni);
    }

    @RequestMapping(value = "/profesores/{dni}/asignaturas", method = RequestMethod.GET, produces = "application/json")
    public List<Asignatura> getAsignaturasDeProfesor (@PathVariable("dni") String dni) {
        // Returns the profesor service's list directly, with no session check.
        return profesorService.getAsignaturas(dni);
    }

    @RequestMapping(value = "/profesores/{dni}", method = RequestMethod.DELETE, produces = "text/plain")
    public String delProfesorPorDNI (@PathVariable("dni") String dni) {
        try{
            if (!(Boolean) httpSession.getAttribute("gestion"))
                return "Not Allowed";

            profesorService.delProfesor(dni);
            return "OK";
        }
        catch (Exception e)
        {
            return "Error";
        }
    }

    @RequestMapping(value = "/profesores", method = RequestMethod.POST, consumes = "application/json", produces = "text/plain")
    public String addProfesor (@RequestBody Profesor profesor) {
        try{
            if (!(Boolean) httpSession.getAttribute("gestion"))
                return "Not Allowed";

            profesorService.addProfesor(profesor);
            return "OK";
        }
        catch (Exception e)
        {
            return "Error";
        }
    }

    @RequestMapping(value = "/profesores/{dni}/asignaturas", method = RequestMethod.POST, consumes = "application/json", produces = "text/plain")
    public String addAsignaturaToProfesor (@PathVariable("dni") String profesor, @RequestBody String acronimo) {

        try{
            if (!(Boolean) httpSession.getAttribute("gestion"))
                return "Not Allowed";

            profesorService.addAsignatura(profesor, acronimo);
            return "OK";
        }
        catch (Exception e)
        {
            return "Error";
        }
    }

    /**
     * Path variables bind by name, so listing acronimo before dni in the parameters does not swap
     * them.
     */
    @RequestMapping(value = "/profesores/{dni}/asignaturas/{acronimo}", method = RequestMethod.DELETE, consumes = "application/json", produces = "text/plain")
    public String delAsignaturaFromProfesor (@PathVariable("acronimo") String asignatura, @PathVariable("dni") String profesor) {

        try{
            if (!(Boolean) httpSession.getAttribute("gestion"))
                return "Not Allowed";

            profesorService.delAsignatura(profesor, asignatura);
            return "OK";
        }
        catch (Exception e)
        {
            return "Error";
        }

    }
    //endregion

    @RequestMapping(value = "/login", method = RequestMethod.POST, consumes = "application/json", produces = "text/plain")
    public String login (@RequestBody Usuario usuario) {
        // Looks up the stored user by the dni in the request body; an unknown dni gives null and
        // falls through to "-1".
        Usuario usuarioBD = usuarioService.getUsuario(usuario.getDni());

        // Succeeds only when the user exists and the stored password equals the submitted one
        // exactly.
        if (usuarioBD != null && usuarioBD.getPassword().equals(usuario.getPassword())) {

            // Each successful login stores a new key in this session, so a key from an earlier
            // login in the same session no longer passes the filter.
            String key = new KeyGenerator().generateKey();

            httpSession.setAttribute( "key", key );
            httpSession.setAttribute( "dni", usuario.getDni() );
            // The profesor flag is true only when the same dni is also found as a Profesor.
            if (profesorService.getProfesor(usuario.getDni()) != null)
                httpSession.setAttribute( "profesor", true );
            else
                httpSession.setAttribute( "profesor", false );

            // The gestion flag, checked by every create and delete endpoint, comes from the user's
            // admin field.
            if (usuarioBD.isAdmin())
                httpSession.setAttribute("gestion", true );
            else
                httpSession.setAttribute("gestion", false );


            System.out.println(usuarioBD.isAdmin());
            System.out.println(usuarioBD.getDni());

            // The client must send this value as the "key" request parameter on every later call
            // for HTTPFilter to let it through.
            return key;
        }

        // -1 means there is no such user or the password does not match
        return "-1";

    }

}
