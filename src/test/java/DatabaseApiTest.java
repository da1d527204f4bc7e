/*
 * Checks DatabaseApi against a running university database, so the tests depend on rows already
 * stored there. One shared instance connects once with the registrar login before all tests and is
 * closed after them. The tests read its result sets directly.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class DatabaseApiTest {

    private static DatabaseApi api = new DatabaseApi("registrar", "transcripts");

    @BeforeAll
    static void connect() {
        assertTrue(api.connectToDatabase());
    }

    @AfterAll
    static void close() {
        api.closeConnection();
    }

    /**
     * Drains the result set from its current row onward, so a row the caller already reached with
     * next is left out of the list.
     */
    private static List<String> column(ResultSet rs, String name) throws SQLException {
        List<String> values = new ArrayList<>();
        while (rs.next()) {
            values.add(rs.getString(name));
        }
        return values;
    }

    @Test
    void loginIsRefusedForAWrongPassword() {
        // Uses a fresh instance so the shared connection stays open, and expects a refused login
        // to return false rather than throw.
        assertFalse(new DatabaseApi("registrar", "wrong").connectToDatabase());
    }

    @Test
    void nameMustMatchWhole() throws SQLException {
        assertEquals(List.of("1001", "1002"), column(api.getStudentIdFromName("Lee"), "ID"));
        assertEquals(List.of(), column(api.getStudentIdFromName("Le"), "ID"));
    }

    @Test
    void transcriptHasEveryCourseInYearOrder() throws SQLException {
        ResultSet rs = api.getStudentTranscriptFromId(1001);
        assertTrue(rs.next());
        assertEquals("Fall 2024 Comp. Sci. 101 Intro to Programming A", rs.getString("SEMESTER") + " " + rs.getInt("YEAR")
                + " " + rs.getString("DEPT_NAME") + " " + rs.getInt("COURSE_ID") + " " + rs.getString("TITLE") + " " + rs.getString("GRADE"));
        // After the first row has been read, exactly three rows must remain, in year order.
        assertEquals(List.of("2025", "2025", "2026"), column(rs, "YEAR"));
    }

    @Test
    void studentWithoutCoursesHasNoTranscript() throws SQLException {
        assertFalse(api.getStudentTranscriptFromId(2001).next());
    }
}
