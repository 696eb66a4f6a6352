/*
 * Builds machines whose numphases operative phases run in sequence at rate mu*numphases, each
 * failing at rate p into a final repair state that restarts every phase at rate r/numphases. A
 * second constructor builds a fixed two-state form.
 */
package machines;

import calneza.Machine;

public class Erlang extends Machine {
    static final byte P = 1; //NR di dove si trova nei parametri generali passati alla classe
    static final byte R = 2;
    static final byte MU = 3;
    static final byte NUMPHASES = 4;

    /**
     * Phase 0 works and fails at p into phase 1, which repairs at r; f becomes {mu, 0}.
     */
    public Erlang(int idMach, double p, double r, double mu) {
        super(idMach, new double[2][2], new double[2], new boolean[2], null);
        A[0][0] = -(mu + p);
        A[0][1] = p;
        A[1][1] = -r;
        A[1][0] = r;
        InitializeVectorF();
        a[0] = 1.0;
        a[1] = 0.0;
        isOperative[0] = true;
        isOperative[1] = false;
    }

    /**
     * Any parse or index failure, including numphases below 1, is rethrown as
     * IllegalArgumentException.
     */
    public Erlang(int idMach, String[] params) {
        super(idMach, null, null, null, null);
        
        try {
            double p=Double.parseDouble(params[Erlang.P]), r=Double.parseDouble(params[Erlang.R]), 
                    mu=Double.parseDouble(params[Erlang.MU]);
            int numphases=Integer.parseInt(params[Erlang.NUMPHASES]);
            A = new double[numphases+1][numphases+1];
            isOperative=new boolean[numphases+1];
            a = new double[numphases+1];

            for(int i=0;i<A.length-1;++i) {//scrivo veloc-rottura,veloc-ripar ecc sulle prime tot righe perche lo 0 non h ripristino
                A[i][i] = -(mu*numphases + p);
                A[i][i+1] = mu*numphases;
                // In the last operative phase this overwrites the mu*numphases just stored there,
                // so that phase leaves only through f; e.g. numphases=4, mu=0.1 gives f[3] = 0.4.
                A[i][numphases] = p;
                isOperative[i] = true;
            }

            A[numphases-1][numphases-1] = -(mu*numphases + p);
            A[numphases-1][numphases] = p;
            
            //ripristino
            for(int i=0;i<numphases;++i)
                A[numphases][i] = 1.0/numphases*r;
            A[numphases][numphases] = -r;
            
            InitializeVectorF();
            
            //vettore a iniziale
            isOperative[numphases] = false;
            a[0]=1;
            
        } catch(Exception ex) {
            throw new IllegalArgumentException(ex);
        }
    }
}
