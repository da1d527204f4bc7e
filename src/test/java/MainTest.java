/*
 * Runs Main end to end with scripted keyboard input and checks the printed dialogue in order: a
 * refused then accepted login, a rejected and an empty name search, two matching ids, a rejected
 * id, and a transcript.
 */
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.jupiter.api.Test;

class MainTest {

    @Test
    void userLogsInFindsIdsAndReadsTranscript() {
        String typed = String.join("\n", "registrar", "wrong", "registrar", "transcripts",
                "O'Lee", "Nobody", "Lee", "12x", "1001") + "\n";
        // Main's Scanner is made when the class loads, so System.in is set before Main is touched.
        System.setIn(new ByteArrayInputStream(typed.getBytes()));
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        PrintStream console = System.out;
        System.setOut(new PrintStream(printed, true));
        try {
            Main.main(new String[0]);
        } finally {
            // Restored in finally so a failing run does not leave later tests writing into the
            // buffer.
            System.setOut(console);
        }
        // Carriage returns are dropped so the pattern, where (?s) lets dots span lines, matches on
        // any platform's line endings.
        String out = printed.toString().replace("\r", "");
        assertTrue(out.matches("(?s).*Login failed.*Login Successful!.*quotation marks.*no results found"
                + ".*Lee +1001.*Lee +1002.*valid number.*Transcript for 1001 Lee.*2025 +Fall +Comp\\. Sci\\. +315 +Database Systems +B"
                + ".*2026 +Spring +Mathematics +120 +Calculus I +B\\+.*Goodbye!.*"), out);
    }
}
