/*
 * Checks the generator blocks CalneZa builds for TestModel, and the phase flags of TestModel's
 * machines. The first test writes a diagonal block and the off-diagonal block for one firing into
 * one sparse matrix, then requires each origin column to sum to zero. The second test compares
 * each machine's isOperative array with that of a four-phase Erlang.
 */
package calneza;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import JamaSparseMatrix.SparseMatrixCompressedRS;
import machines.Erlang;
import statedesc.MinMaxDescriptor;

class TestModelTest {
    @Test
    void originColumnsOfTheGeneratorSumToZero() {
        TestModel model = new TestModel();
        int[] state = {Model.ON, Model.STARV, Model.STARV, Model.STARV, Model.STARV};
        // nextstate differs from state only in its last entry.
        int[] nextstate = {Model.ON, Model.STARV, Model.STARV, Model.STARV, 1};
        // The origin enumerates only machine 0's phases, so dimOr equals A.length.
        MinMaxDescriptor origin = new MinMaxDescriptor(new int[] {model.Machs[0].A.length - 1});
        int dimOr = origin.getStateSpaceDimension();
        // Target states take the rows and columns after the origin's, which is why dimOr is passed
        // as the offset below.
        int dim = dimOr + Utility.getMacroStateDim(nextstate, model);
        SparseMatrixCompressedRS matrix = new SparseMatrixCompressedRS(dim, dim);

        CalneZa.GenerateDiagonalBlock(origin, Utility.getActivePHOfState(state, model), 0, matrix);
        CalneZa.GenerateOutDiagMachFires(model, state, nextstate, 0, 0, dimOr, matrix);

        // Each origin column is summed over every row, including target rows, so it balances only
        // with both blocks written.
        for (int column = 0; column < dimOr; column++) {
            double sum = 0;
            for (int row = 0; row < dim; row++)
                sum += matrix.get(row, column);
            assertEquals(0, sum, 1e-12);
        }
    }

    @Test
    void everyWorkPhaseIsOperativeAsInTheErlangLineItStandsFor() {
        Machine erlang = new Erlang(0, "Erlang 0.01 0.25 0.1 4".split(" "));
        for (Machine machine : new TestModel().Machs)
            assertArrayEquals(erlang.isOperative, machine.isOperative);
    }
}
