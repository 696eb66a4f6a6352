/*
 * Captures standard output while Utility.printState prints a three-entry state, restoring
 * System.out in finally even if printing throws. It then compares the exact printed text, line
 * terminator included.
 */
package calneza;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class UtilityTest {
    @Test
    void printStateNamesTheMachinesAndTheSevenAxisLast() {
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            Utility.printState(new int[] {Model.ON, Model.BLOCK, 2});
        } finally {
            System.setOut(console);
        }
        assertEquals("[M0:1,M1:2,SA:2]\n", printed.toString());
    }
}
