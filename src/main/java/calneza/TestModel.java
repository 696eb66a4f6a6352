package calneza;

/*
    Model of a simpler system used to test the program functionalities.
*/
public class TestModel extends Model {
    static int N = 4; //numero di workstation, ogni ws ha stesse caratteristiche

    public TestModel() {
        super(N, N);
        int K = 4; //numero di stati
        double mu = 0.1, p = 0.01, r = 0.25;
        double[][] A = new double[K + 1][K + 1];
        boolean[] isOperativeA = new boolean[A.length];

        for (int i = 0; i < K - 1; i++) {
            // Each phase runs at mu*K = 0.4, plus p = 0.01 towards failure state K.
            A[i][i] = -(mu*K + p);
            A[i][i + 1] = mu*K;
            A[i][K] = p;
            isOperativeA[i] = true;
        }
        A[K - 1][K - 1] = -(mu*K + p);
        A[K - 1][K] = p;
        isOperativeA[K - 1] = true;
        //pezzo ripristino
        for (int i = 0; i < K; i++)
            A[K][i] = 1.0/K*r;
        A[K][K] = -r;

        //inizializzo il vettore a 
        double[] a = new double[K + 1];
        a[0] = 1;
        a[1] = 0;


        //INIZIO PROGRAMMA DI RIFERIMENTO
        double[][] B = new double[2][2];
        // 3.21 is 3.2 leaving the matrix plus the 0.01 to failed state 1.
        B[0][0] = -3.21; 
        B[0][1] = 0.01;
        
        //STESSO PEZZO DI RIPRISTINO
        B[1][1] = -r;
        B[1][0] = r;
        
        //INIZIALIZZO IL VETTORE A
        double[] b = new double[2];
        boolean[] isOperativeB = new boolean[2];
        b[0] = 1;
        isOperativeB[0]=true;
        sAxis = new SevenAxis(B, b, isOperativeB);
        sAxis.InitializeVectorF();
        //FINE PROGRAMMA DI RIFERIMENTO

        
        Machs = new Machine[N];
        
        for(int i=0;i<Machs.length;i++){ //ciclo per definire le macchine
            Machs[i] = new Machine(i,A,a, isOperativeA, null);
            Machs[i].InitializeVectorF();
        }

        streams = new int[1][1];
    }
}
