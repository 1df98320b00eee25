/*
 * Runs the controller end to end with MockMvc against a MariaDB test database, which setUp empties
 * and refills before every test. The fill is three users, two alumnos, one profesor and the
 * subject DEW; all but the users are created through the API as admin. login replaces the shared
 * session and key fields, and the requests built by to and call carry them, so a test switches
 * identity by logging in again. call demands HTTP 200 even for refused work, because the
 * controller reports outcomes such as OK, Error or Not Allowed in the body, which the tests then
 * compare.
 */
package application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.springframework.http.HttpMethod.DELETE;
import static org.springframework.http.HttpMethod.GET;
import static org.springframework.http.HttpMethod.POST;
import static org.springframework.http.HttpMethod.PUT;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.request;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.skyscreamer.jsonassert.JSONAssert;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.context.TestPropertySource;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * Calls the controller through the real HTTPFilter and session, on its own MariaDB database.
 * Users: admin (gestion), prof (a Profesor) and alu (an Alumno), with the subject DEW.
 */
@RunWith(SpringRunner.class)
@SpringBootTest
@AutoConfigureMockMvc
@TestPropertySource(properties = "spring.datasource.url=jdbc:mariadb://localhost:3306/centroeducativo_test?createDatabaseIfNotExist=true")
public class CentroEducativoHTTPControllerTest {

    @Autowired
    private MockMvc mvc;

    @Autowired
    private JdbcTemplate jdbc;

    /**
     * The filter accepts a key only with the session it was issued in, so login swaps both fields
     * together.
     */
    private MockHttpSession session;

    private String key;

    @Before
    public void setUp() throws Exception {
        // Join tables are cleared first, before the alumno, asignatura and profesor rows they
        // point to.
        for (String table : new String[] {"alumno_asignatura", "asignatura_profesor", "alumno", "asignatura", "profesor", "usuario"})
            jdbc.update("delete from " + table);
        // Only the admin user has admin set to true; prof and alu are plain accounts matched to
        // the Profesor and Alumno created below.
        jdbc.update("insert into usuario (dni, password, admin) values (?, ?, ?), (?, ?, ?), (?, ?, ?)",
                "admin", "a", true, "prof", "p", false, "alu", "s", false);
        // The POSTs below need the gestion rights of this admin login.
        login("admin", "a");
        call(POST, "/alumnos", "{\"dni\":\"alu\",\"nombre\":\"Ana\",\"apellidos\":\"Ruiz\"}");
        call(POST, "/alumnos", "{\"dni\":\"otro\",\"nombre\":\"Luis\",\"apellidos\":\"Gil\"}");
        call(POST, "/profesores", "{\"dni\":\"prof\",\"nombre\":\"Eva\",\"apellidos\":\"Sanz\"}");
        call(POST, "/asignaturas", "{\"acronimo\":\"DEW\",\"nombre\":\"Web\",\"curso\":3,\"cuatrimestre\":\"B\",\"creditos\":4.5}");
    }

    /** The DispatcherServlet is mapped to "/", so HTTPFilter sees the whole path as the servlet path. */
    private MockHttpServletRequestBuilder to(HttpMethod method, String path) {
        // The JSON content type is set on every request, even where the body is a bare value such
        // as DEW or is empty.
        return request(method, path).servletPath(path).session(session).contentType(MediaType.APPLICATION_JSON);
    }

    /**
     * The fresh session makes any earlier key useless; the response body is the key, or "-1" on
     * failure.
     */
    private void login(String dni, String password) throws Exception {
        session = new MockHttpSession();
        key = mvc.perform(to(POST, "/login").content("{\"dni\":\"" + dni + "\",\"password\":\"" + password + "\"}"))
                .andReturn().getResponse().getContentAsString();
    }

    /**
     * The key travels as the "key" request parameter; the body returned is the controller's answer
     * text or JSON.
     */
    private String call(HttpMethod method, String path, String body) throws Exception {
        return mvc.perform(to(method, path).param("key", key).content(body))
                .andExpect(status().isOk()).andReturn().getResponse().getContentAsString();
    }

    private String read(String path) throws Exception {
        return call(GET, path, "");
    }

    @Test
    public void loginGivesAKeyForTheRightPasswordOnly() throws Exception {
        // This key comes from the admin login in setUp.
        assertNotEquals("-1", key);
        login("admin", "wrong");
        assertEquals("-1", key);
        // An unknown DNI gives the same "-1" as a wrong password.
        login("nadie", "a");
        assertEquals("-1", key);
    }

    @Test
    public void callsWithoutTheSessionKeyAreRefused() throws Exception {
        mvc.perform(to(GET, "/alumnos")).andExpect(status().isUnauthorized());
        // A path that only ends in login is still refused.
        mvc.perform(to(GET, "/alumnos/login")).andExpect(status().isUnauthorized());
        mvc.perform(to(GET, "/alumnos").param("key", "other")).andExpect(status().isUnauthorized());
        // Right key, new session: refused, showing the key is bound to its session.
        session = new MockHttpSession();
        mvc.perform(to(GET, "/alumnos").param("key", key)).andExpect(status().isUnauthorized());
    }

    @Test
    public void alumnosAreListedAndAnEnrolledOneDeleted() throws Exception {
        // Non-strict comparison allows extra fields and any array order, so the second entry is
        // checked only by dni.
        JSONAssert.assertEquals("[{dni:alu,nombre:Ana,apellidos:Ruiz},{dni:otro}]", read("/alumnos"), false);
        // Strict: the JSON holds exactly these three fields, with asignaturas hidden.
        JSONAssert.assertEquals("{dni:otro,nombre:Luis,apellidos:Gil}", read("/alumnos/otro"), true);
        call(POST, "/alumnos/alu/asignaturas", "DEW");
        assertEquals("OK", call(DELETE, "/alumnos/alu", ""));
        // A deleted or missing alumno reads as an empty body with status 200.
        assertEquals("", read("/alumnos/alu"));
        // The enrolment went with the student through the cascade on Alumno.asignaturas.
        assertEquals("[]", read("/asignaturas/DEW/alumnos"));
    }

    @Test
    public void deletingAnAsignaturaTakesItsEnrolmentsAndGrades() throws Exception {
        // Strict, so the subject's JSON shows no alumnos or profesores fields.
        JSONAssert.assertEquals("[{acronimo:DEW,nombre:Web,curso:3,cuatrimestre:B,creditos:4.5}]", read("/asignaturas"), true);
        JSONAssert.assertEquals("{acronimo:DEW}", read("/asignaturas/DEW"), false);
        call(POST, "/asignaturas/DEW/alumnos", "alu");
        call(POST, "/asignaturas/DEW/profesores", "prof");
        // Both the enrolment of alu and the teaching link of prof exist at this point.
        assertEquals("OK", call(DELETE, "/asignaturas/DEW", ""));
        assertEquals("[]", read("/asignaturas"));
        assertEquals("[]", read("/alumnos/alu/asignaturas"));
    }

    @Test
    public void aTeachingProfesorIsListedAndDeleted() throws Exception {
        JSONAssert.assertEquals("[{dni:prof,nombre:Eva,apellidos:Sanz}]", read("/profesores"), true);
        JSONAssert.assertEquals("{dni:prof}", read("/profesores/prof"), false);
        call(POST, "/profesores/prof/asignaturas", "DEW");
        // prof still teaches DEW here, and the delete also drops that join row.
        assertEquals("OK", call(DELETE, "/profesores/prof", ""));
        assertEquals("[]", read("/profesores"));
        assertEquals("[]", read("/asignaturas/DEW/profesores"));
    }

    @Test
    public void onlyGestionChangesTheCentre() throws Exception {
        // prof has no gestion rights; refusals still return 200, so only the body text shows them.
        login("prof", "p");
        assertEquals("Not allowed", call(POST, "/alumnos", "{\"dni\":\"x\",\"nombre\":\"X\",\"apellidos\":\"Y\"}"));
        // The expected refusal text differs in case between endpoints, and each assert matches its
        // endpoint's exact string.
        assertEquals("Not Allowed", call(DELETE, "/asignaturas/DEW", ""));
        assertEquals("Not Allowed", call(POST, "/asignaturas/DEW/alumnos", "alu"));
        login("admin", "a");
        // Back as admin, the check confirms the refused calls changed nothing.
        JSONAssert.assertEquals("[{dni:alu},{dni:otro}]", read("/alumnos"), false);
        assertEquals("[]", read("/asignaturas/DEW/alumnos"));
    }

    @Test
    public void enrolmentsAreMadeFromEitherSideAndRemoved() throws Exception {
        assertEquals("OK", call(POST, "/alumnos/alu/asignaturas", "DEW"));
        assertEquals("OK", call(POST, "/asignaturas/DEW/alumnos", "otro"));
        // A new enrolment starts with grade 0.0, which the JSON gives as a string.
        JSONAssert.assertEquals("[{alumno:alu,nota:\"0.0\"},{alumno:otro,nota:\"0.0\"}]", read("/asignaturas/DEW/alumnos"), false);
        assertEquals("OK", call(DELETE, "/asignaturas/DEW/alumnos/alu", ""));
        JSONAssert.assertEquals("[{alumno:otro}]", read("/asignaturas/DEW/alumnos"), false);
        // An unknown alumno or asignatura on either side answers "Error".
        assertEquals("Error", call(POST, "/alumnos/nadie/asignaturas", "DEW"));
        assertEquals("Error", call(POST, "/asignaturas/XYZ/alumnos", "alu"));
    }

    @Test
    public void onlyProfesoresGradeAndAStudentSeesOnlyItsOwnGrades() throws Exception {
        call(POST, "/alumnos/alu/asignaturas", "DEW");
        call(POST, "/alumnos/otro/asignaturas", "DEW");
        // Grading is refused to admin too; only a profesor login may set a grade.
        assertEquals("Not Allowed", call(PUT, "/alumnos/alu/asignaturas/DEW", "5"));
        login("prof", "p");
        assertEquals("OK", call(PUT, "/alumnos/alu/asignaturas/DEW", "9.5"));
        JSONAssert.assertEquals("[{alumno:alu,nota:\"9.5\"},{alumno:otro,nota:\"0.0\"}]", read("/asignaturas/DEW/alumnos"), false);
        login("alu", "s");
        // alu sees its own enrolments exactly, each as subject and grade.
        JSONAssert.assertEquals("[{asignatura:DEW,nota:\"9.5\"}]", read("/alumnos/alu/asignaturas"), true);
        // Other students' data and whole-subject lists come back empty for a student, not refused.
        assertEquals("[]", read("/alumnos/otro/asignaturas"));
        assertEquals("[]", read("/asignaturas/DEW/alumnos"));
        assertEquals("[]", read("/alumnosyasignaturas"));
    }

    @Test
    public void alumnosYAsignaturasListsTheAcronimosOfEachStudent() throws Exception {
        call(POST, "/alumnos/alu/asignaturas", "DEW");
        // Each student lists its acronimos, with an empty array when enrolled in nothing.
        JSONAssert.assertEquals("[{dni:alu,nombre:Ana,apellidos:Ruiz,asignaturas:[DEW]},{dni:otro,asignaturas:[]}]",
                read("/alumnosyasignaturas"), false);
    }

    @Test
    public void aTeachingLinkMadeFromOneSideIsSeenAndRemovedFromTheOther() throws Exception {
        // A link made from the subject side shows on the profesor side, and the reverse below.
        assertEquals("OK", call(POST, "/asignaturas/DEW/profesores", "prof"));
        JSONAssert.assertEquals("[{acronimo:DEW}]", read("/profesores/prof/asignaturas"), false);
        assertEquals("OK", call(DELETE, "/profesores/prof/asignaturas/DEW", ""));
        assertEquals("[]", read("/asignaturas/DEW/profesores"));
        assertEquals("OK", call(POST, "/profesores/prof/asignaturas", "DEW"));
        JSONAssert.assertEquals("[{dni:prof}]", read("/asignaturas/DEW/profesores"), false);
        assertEquals("OK", call(DELETE, "/asignaturas/DEW/profesores/prof", ""));
        assertEquals("[]", read("/profesores/prof/asignaturas"));
    }

    @Test
    public void theApiDocumentationIsServedWithoutAKey() throws Exception {
        // A fresh session with no key: the API docs still answer 200, and the Asignatura model
        // hides its alumnos and profesores.
        session = new MockHttpSession();
        mvc.perform(to(GET, "/v2/api-docs")).andExpect(status().isOk())
                .andExpect(jsonPath("$.paths['/alumnos/{dni}/asignaturas']").exists())
                .andExpect(jsonPath("$.definitions.Asignatura.properties.acronimo").exists())
                .andExpect(jsonPath("$.definitions.Asignatura.properties.alumnos").doesNotExist())
                .andExpect(jsonPath("$.definitions.Asignatura.properties.profesores").doesNotExist());
    }
}
