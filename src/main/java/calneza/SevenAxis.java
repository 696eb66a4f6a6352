package calneza;

public class SevenAxis extends Machine{
    public SevenAxis(double[][] A, double[] a, boolean[] isOperative) {
        // idMach -1 keeps it apart from the machine indices 0..n-1.
        super(-1, A, a, isOperative,null);
    }
}
