/*
 * Stand-in for the JamaSparseMatrix library, which no registry serves: only the members calneza
 * calls. solve hands the work to EJML's sparse LU.
 */
package JamaSparseMatrix;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import org.ejml.data.DMatrixRMaj;
import org.ejml.data.DMatrixSparseCSC;
import org.ejml.data.DMatrixSparseTriplet;
import org.ejml.interfaces.linsol.LinearSolverSparse;
import org.ejml.ops.DConvertMatrixStruct;
import org.ejml.sparse.FillReducing;
import org.ejml.sparse.csc.factory.LinearSolverFactory_DSCC;

/**
 * A sparse matrix kept row by row; each row maps the columns it stores, in order, to their values.
 * A stored 0.0 is an entry like any other.
 */
public class SparseMatrixCompressedRS {
    private final int cols;
    private final TreeMap<Integer, Double>[] rows;

    @SuppressWarnings("unchecked")
    public SparseMatrixCompressedRS(int rows, int cols) {
        this.cols = cols;
        this.rows = new TreeMap[rows];
        for (int i = 0; i < rows; i++)
            this.rows[i] = new TreeMap<>();
    }

    /** Compressed row storage: row i holds entries rowStarts[i] to rowStarts[i+1]-1. */
    public SparseMatrixCompressedRS(int rows, int cols, ArrayList<Double> values, ArrayList<Integer> columns, int[] rowStarts) {
        this(rows, cols);
        for (int i = 0; i < rows; i++)
            for (int e = rowStarts[i]; e < rowStarts[i + 1]; e++)
                set(i, columns.get(e), values.get(e));
    }

    public int getColumnDimension() {
        return cols;
    }

    public int[] getColumnIndexes(int row) {
        return rows[row].keySet().stream().mapToInt(Integer::intValue).toArray();
    }

    public double get(int row, int col) {
        return rows[row].getOrDefault(col, 0.0);
    }

    public void set(int row, int col, double value) {
        rows[row].put(col, value);
    }

    /** Returns x with A x = b. */
    public double[] solve(double[] b) {
        DMatrixSparseTriplet triplet = new DMatrixSparseTriplet(rows.length, cols, rows.length);
        for (int i = 0; i < rows.length; i++)
            for (Map.Entry<Integer, Double> entry : rows[i].entrySet())
                triplet.addItem(i, entry.getKey(), entry.getValue());
        DMatrixSparseCSC a = DConvertMatrixStruct.convert(triplet, (DMatrixSparseCSC) null);
        LinearSolverSparse<DMatrixSparseCSC, DMatrixRMaj> solver = LinearSolverFactory_DSCC.lu(FillReducing.NONE);
        if (!solver.setA(a))
            throw new ArithmeticException("Matrix is singular.");
        DMatrixRMaj x = new DMatrixRMaj(cols, 1);
        solver.solve(new DMatrixRMaj(b), x);
        return x.getData();
    }
}
