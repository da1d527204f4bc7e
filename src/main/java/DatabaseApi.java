/*
 * Wraps JDBC access to a local PostgreSQL database. A caller builds it with credentials, calls
 * connectToDatabase, runs either lookup, and finally calls closeConnection. Each lookup binds its
 * argument as a parameter and returns a live ResultSet whose statement is marked to close once
 * that ResultSet is closed, so callers own and must close each ResultSet.
 */
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Reads the university database in PostgreSQL on this machine through JDBC.
 */
public class DatabaseApi {

    private static final String URL = "jdbc:postgresql://localhost:5432/university";

    private final String username;

    private final String password;

    /**
     * Null until connectToDatabase succeeds; the query methods and closeConnection dereference it,
     * so calling them before a successful connect throws NullPointerException.
     */
    private Connection connection;

    public DatabaseApi(String username, String password) {
        this.username = username;
        this.password = password;
    }

    /**
     * Opens the connection with this user name and password.
     * @return true if PostgreSQL accepted them, false if it refused
     */
    public boolean connectToDatabase() {
        try {
            connection = DriverManager.getConnection(URL, username, password);
            return true;
        } catch (SQLException e) {
            return false;
        }
    }

    public ResultSet getStudentIdFromName(String name) throws SQLException {
        // Matches the whole name with equality, so a prefix finds nothing, and students sharing a
        // name come back in id order.
        PreparedStatement statement = connection.prepareStatement("SELECT id, name FROM student WHERE name = ? ORDER BY id");
        statement.setString(1, name);
        statement.closeOnCompletion();
        return statement.executeQuery();
    }

    public ResultSet getStudentTranscriptFromId(int id) throws SQLException {
        // Rows are sorted by year and then course id only, so courses in different semesters of
        // one year interleave by course id.
        PreparedStatement statement = connection.prepareStatement(
                "SELECT s.name, t.year, t.semester, c.dept_name, c.course_id, c.title, t.grade"
                + " FROM takes t JOIN course c ON c.course_id = t.course_id JOIN student s ON s.id = t.id"
                + " WHERE t.id = ? ORDER BY t.year, c.course_id");
        statement.setInt(1, id);
        statement.closeOnCompletion();
        return statement.executeQuery();
    }

    public void closeConnection() {
        try {
            connection.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
