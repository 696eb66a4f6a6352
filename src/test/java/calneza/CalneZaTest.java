/*
 * Runs CalneZa.main end to end on small model files written to a temporary directory and checks
 * its output file. Each output line is split on single spaces and parsed as numbers. The numbers
 * are compared with the throughput in the first output line, or with the output of a second run.
 */
package calneza;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CalneZaTest {
    @TempDir
    Path dir;

    /** Runs the program on the model lines and returns the lines of its output file. */
    List<String> run(String... model) throws Exception {
        // Each model argument becomes one line of the input file, and main gets the input path and
        // then the output path.
        Path in = dir.resolve("model.txt"), out = dir.resolve("out.txt");
        Files.write(in, List.of(model));
        CalneZa.main(new String[] {in.toString(), out.toString()});
        return Files.readAllLines(out);
    }

    static double value(String line, int column) {
        return Double.parseDouble(line.split(" ")[column]);
    }

    @Test
    void steadyStateBalancesEachServiceRateWithTheThroughput() throws Exception {
        List<String> out = run("Exp 0.01 0.25 1.0", "Exp 0.02 0.3 0.8", "Exp 0.01 0.25 3.2");
        assertEquals(1 + 2 + 2, out.size());
        double throughput = value(out.get(0), 0);
        // Column 1 of an output line times the fourth number of its model line must equal the
        // throughput. The tolerance is relative, 1e-9 of the throughput.
        assertEquals(throughput, value(out.get(1), 1) * 1.0, 1e-9 * throughput);
        assertEquals(throughput, value(out.get(2), 1) * 0.8, 1e-9 * throughput);
        for (int target = 3; target < 5; target++)
            assertEquals(throughput, value(out.get(target), 1) * 3.2, 1e-9 * throughput);
    }

    @Test
    void erlangOfOnePhaseGivesTheResultsOfExp() throws Exception {
        // A one-phase Erlang line with the same first three numbers must reproduce the Exp output
        // in both columns to 1e-12. The third model line stays Exp in both runs.
        List<String> erlang = run("Erlang 0.01 0.25 1.0 1", "Erlang 0.01 0.25 1.0 1", "Exp 0.01 0.25 3.2");
        List<String> exp = run("Exp 0.01 0.25 1.0", "Exp 0.01 0.25 1.0", "Exp 0.01 0.25 3.2");
        for (int i = 0; i < exp.size(); i++)
            for (int column = 0; column < 2; column++)
                assertEquals(value(exp.get(i), column), value(erlang.get(i), column), 1e-12);
    }
}
