/*
 * Runs a console session against a database through DatabaseApi. It loops until a username and
 * password connect, then until a name search returns at least one student, then reads an id until
 * a transcript query completes, and finally closes the connection. The steps must run in this
 * order: the later ones use the connected databaseApi, and the transcript header reads the map
 * that the name search fills. Every prompt reads whole lines from one Scanner shared on standard
 * input.
 */
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Scanner;

public class Main {

    /**
     * Set by promptLogin, which builds a new instance on every attempt, so only the one that
     * connected is kept.
     */
    private static DatabaseApi databaseApi;

    /**
     * Rebuilt on each successful search, so it holds only that search's matches; if an ID appears
     * twice, the last name read wins.
     */
    private static HashMap<Integer, String> studentNameHashMap; // maps the ids found by name to the student names

    private static Scanner input = new Scanner(System.in);

    /**
     * The main method. Logs in, looks up a student id by name, shows the transcript for an id and closes the connection.
     * @param args unused
     */
    public static void main(String[] args) {
        promptLogin();

        getStudentIdFromName();
        getStudentTranscriptFromId();

        System.out.println("Goodbye!");
        databaseApi.closeConnection();
    }

    private static void promptLogin() {
        System.out.println("Greetings, please enter a valid user name and password to access the database.");

        String username;

        String password;

        while (true) {
            System.out.print("Username: ");
            username = input.nextLine();

            System.out.print("Password: ");
            password = input.nextLine();

            databaseApi = new DatabaseApi(username, password);

            if (databaseApi.connectToDatabase()) {
                System.out.println("Login Successful!");
                break;
            } else {
                System.out.println("Login failed, please try again.");
            }
        }
    }

    private static void getStudentIdFromName() {
        while (true) {
            System.out.println("Please enter a student's name to find his or her ID:");

            String studentName = input.nextLine().trim();

            System.out.println();

            if (!isInputForNameValid(studentName)) {
                continue;
            }

            // Try-with-resources closes the ResultSet when the block ends and skips the close when
            // it is null; a null result counts as no match.
            try (ResultSet rs = databaseApi.getStudentIdFromName(studentName)) {
                // If there were no results, ask for another name
                if (rs == null || !rs.next()) {
                    System.out.println("There were no results found for the given name! Try again.");
                } else {
                    // Otherwise list the matching students
                    studentNameHashMap = new HashMap<>();

                    System.out.printf("%-20s %-10s\n", "NAME", "ID");
                    // The first rs.next() in the check above already moved to the first row, so a
                    // do-while is needed; a plain while would skip that row.
                    do {
                        // Populate HashMap
                        studentNameHashMap.put(rs.getInt("ID"), rs.getString("NAME"));

                        System.out.printf("%-20s %-10d\n", rs.getString("NAME"), rs.getInt("ID"));
                    } while (rs.next());

                    System.out.println();

                    // The loop ends only after at least one match is listed; an SQLException
                    // prints its trace and asks for another name.
                    break;
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns false at the first ' or " character, and true otherwise, including for an empty
     * string.
     */
    private static boolean isInputForNameValid(String input) {
        for (int i = 0; i < input.length(); i++) {
            if (input.charAt(i) == '\'' || input.charAt(i) == '"') {
                System.out.println("Queries cannot contain any quotation marks in them");
                return false;
            }
        }

        return true;
    }

    private static void getStudentTranscriptFromId() {
        while (true) {
            System.out.println("Please enter a student's ID to find his or her transcript:");

            String inputString = input.nextLine().trim();

            System.out.println();

            // -1 is the rejection marker, and it cannot clash with a real id because valid ids run
            // from 0 to 99999.
            int studentId = isInputForIdValid(inputString);

            if (studentId == -1) {
                continue;
            }

            try (ResultSet rs = databaseApi.getStudentTranscriptFromId(studentId)) {
                // If there were no results, report it and stop
                if (rs == null || !rs.next()) {
                    System.out.println("There was no transcript found for the given ID!");
                    System.out.println();
                } else {
                    // Otherwise print the transcript
                    System.out.println("Transcript for " + studentId + " " + studentNameHashMap.getOrDefault(studentId, rs.getString("NAME")));
                    System.out.printf("%-5s %-15s %-25s %-15s %-40s %-5s\n", "Year", "Semester", "Department", "Course ID", "Course Title", "Grade");
                    do {
                        System.out.printf("%-5d %-15s %-25s %-15d %-40s %-5s\n", rs.getInt("YEAR"), rs.getString("SEMESTER"), rs.getString("DEPT_NAME"), rs.getInt("COURSE_ID"), rs.getString("TITLE"), rs.getString("GRADE"));
                    } while (rs.next());

                    System.out.println();
                }

                // Both outcomes end the loop; only an SQLException asks for another id.
                break;
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    // Returns the parsed id, or -1 if the input is not a valid id
    private static int isInputForIdValid(String inputString) {
        int studentId = -1;

        for (int i = 0; i < inputString.length(); i++) {
            if (inputString.charAt(i) == '\'' || inputString.charAt(i) == '"') {
                System.out.println("The id cannot contain quotation marks.");
                return -1;
            } else if (Character.isWhitespace(inputString.charAt(i))) {
                System.out.println("The id cannot have any spaces in it.");
            }
        }

        try {
            // "123" gives 123, and "100000" is reset to -1 by the range check. For "abc", parseInt
            // throws before the assignment, so -1 is returned.
            studentId = Integer.parseInt(inputString);

            if (studentId < 0 || studentId > 99999) {
                System.out.println("The input must be a number between 0 and 99999.");
                studentId = -1;
            }
        } catch (NumberFormatException e) {
            System.out.println("The input must be a valid number.");
        }

        return studentId;
    }

}
