package calneza;

import JamaSparseMatrix.SparseMatrixCompressedRS;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.LinkedList;

import statedesc.MinMaxDescriptor;
import statedesc.ReachabilitySetDescriptorCompress;

public class CalneZa {
	//Global variables
	static ReachabilitySetDescriptorCompress macrodesc; //It maintains the whole reachability set
	//input arguments number
	public static final byte INPUTFILE=0;
	public static final byte OUTPUTFILE=1;
	
	
	public static void main(String[] args) throws IOException, FileNotFoundException, ClassNotFoundException, InstantiationException, IllegalAccessException, NoSuchMethodException, IllegalArgumentException, InvocationTargetException {
		SparseMatrixCompressedRS matrix=null;//matrix that maintains the whole Infinitesimal Generator
		double[] steady;
		double tstart=System.currentTimeMillis();		
		
		//Parsing of the model and building of PH distributions
		Model model=new Model(args[INPUTFILE]);
		// Only single-stream models build a matrix here.
		if(model.streams.length==1) //Only one product runs on the line
			matrix=GenerateMatrixForOneStream(model);//First procedure to generate Infinitesimal Generator Matrix
		
		//Solve the model
		steady=ComputeSteady(matrix);
				
		//compute the performance measures and write the result into a file
		ComputePerformanceMeasures(model,steady,args[OUTPUTFILE]);
						
		System.out.print("The whole computation took: "+(System.currentTimeMillis()-tstart)/1000+" seconds\n");
	}
	
	/**
	 * Builds the micro-level generator as blocks: block i holds the PH phase combinations of
	 * macrostate i and starts at microstarts[i]. Example: block sizes 2, 3, 4 give microstarts 0,
	 * 2, 5 and dimMicro 9. Each size from Utility.getMacroStateDim must equal the number of
	 * microstates the descriptors enumerate for that macrostate, or neighbouring blocks overlap.
	 */
	private static SparseMatrixCompressedRS GenerateMatrixForOneStream(Model model){
		int[] initial=new int[model.Machs.length+1],state,nextstate;
		int[] microstarts; //maintains the starting index of each macrostate
		int dimMacro,dimMicro; //dimension of the macrostate and microstate spaces
		double tstart=System.currentTimeMillis();
		SparseMatrixCompressedRS macrostates,matrix;
		MinMaxDescriptor microdescOr;
		ArrayList<double[][]> actPH;
		int firing;
		int i,j,y;
		
		initial[0]=Model.ON; //initial state for the macro composition
		//building of the reachability set of the macrocomposition
		macrostates=GenerateStateSpace(model,initial);
		dimMacro=macrodesc.getStateSpaceDimension();
		state=new int[model.Machs.length+1];
		nextstate=new int[model.Machs.length+1];
		//evaluation of the initial state for each macro state in the infinitesimal generator
		microstarts=new int[macrostates.getColumnDimension()];
		microstarts[0]=0;
		for(i=1;i<microstarts.length;i++){
			macrodesc.getState(i-1, state);
			//It's computed the dimensione of each microchain
			microstarts[i]=microstarts[i-1]+Utility.getMacroStateDim(state,model);
		}
		//Computing of the dimension of the infinitesimal generator
		macrodesc.getState(microstarts.length-1, state);
		dimMicro=microstarts[microstarts.length-1]+Utility.getMacroStateDim(state,model);
				
		matrix=new SparseMatrixCompressedRS(dimMicro,dimMicro);
		System.out.print("Building of the infinitesimal generator...");
		//filling of the infinitesimal generator matrix
		int[] columnindexes;
		for(i=0;i<dimMacro;i++){
			macrodesc.getState(i, state); //i-th macrostate
			actPH=Utility.getActivePHOfState(state,model); //active PH distributions of the i-th macro state
			int[] maxOr=new int[actPH.size()]; //maxima of the MinMaxDescriptor
			for(y=0;y<maxOr.length;y++)//scorro il vettore che contiene le distribuzioni di fase
				maxOr[y]=actPH.get(y).length-1;
			microdescOr=new MinMaxDescriptor(maxOr);
			
			columnindexes=macrostates.getColumnIndexes(i);//indexes of the elements of the row that are not zero
			//filling of the diagonal blocks of the infinitesimal generator
			//they represent the internal events of the single PH distributions 
			GenerateDiagonalBlock(microdescOr,actPH,microstarts[i],matrix);
			//filling of the non-diagonal blocks of the infinitesimal generator
			//they represent the firing events between PH distributions
			for(j=0;j<columnindexes.length;j++){
				// The stored value is a firing label, not a rate: model.SA for the SA, otherwise
				// the machine index. A stored 0 means machine 0, and it is not mistaken for an
				// absent entry because only the listed column indexes are read.
				firing=(int)macrostates.get(i, columnindexes[j]);//get the firing event
				macrodesc.getState(columnindexes[j], nextstate);
				if(firing==model.SA) //firing associated to SA
					GenerateOutDiagSAFires(model,state,nextstate,microstarts[i],microstarts[columnindexes[j]],matrix);
				else //firing associated to a machine
					GenerateOutDiagMachFires(model,state,nextstate,firing,microstarts[i],microstarts[columnindexes[j]],matrix);
			}
		}
		System.out.print("done in "+(System.currentTimeMillis()-tstart)/1000+" seconds -> ");
		System.out.print(" The model is composed of "+dimMicro+" equations\n");
		
		return matrix;
	}

	
	 /**
	  * This method generates the state space of the system 
	  * and the correspondent infinitesimal generator in sparse form.
	  */
	private static SparseMatrixCompressedRS GenerateStateSpace(Model model, int[] initial){
		LinkedList<Integer> listOpenStates;
		ArrayList<Integer> temprows=new ArrayList<Integer>();
		ArrayList<Integer> columns=new ArrayList<Integer>();
		ArrayList<Double> values=new ArrayList<Double>();
		int index,rowstart;
		int[] state,tempstate,rows;
		int i,k,dimMacro,tempindex;
		int[]tempmax;
		
		double tstart=System.currentTimeMillis();
		System.out.print("Exploration state space of the system...");
		tempmax=new int[model.Machs.length+1];
		for(i=0;i<tempmax.length-1;i++)
			tempmax[i]=Model.BLOCK;
		tempmax[tempmax.length-1]=model.OUT;
		
		// Each machine entry ranges up to Model.BLOCK and the last entry, the SA target, up to
		// model.OUT.
		macrodesc=new ReachabilitySetDescriptorCompress(tempmax);
		
		state=new int[macrodesc.getStateLength()];
		//Build the initial state for the state space exploration
		for(i=0;i<initial.length;i++)
			state[i]=initial[i];
		/****************************************************
		 *             Exploration algorithm                *
		 ****************************************************/

		rowstart=0; //indicates the start of a new state
		// FIFO order: pop takes from the front and add appends, so states are closed in the order
		// they were added. temprows[k] matches state index k only as long as AddState numbers
		// states consecutively from 0.
		listOpenStates=new LinkedList<Integer>();
		tempstate=new int[state.length];
		tempindex=0;
				
		listOpenStates.add(macrodesc.AddState(state)); //Add the initial state to the list of open states
		dimMacro=0;
		while(!listOpenStates.isEmpty()){
			index=listOpenStates.pop(); //Get a state
			dimMacro++;
			macrodesc.getState(index, state);
			// rowstart counts the entries emitted so far, so it is this state's CSR row pointer. A
			// state with no outgoing move gets an empty row.
			temprows.add(rowstart);
			// A busy SA completes exactly one delivery per state, so each state has at most one SA
			// transition.
			if(state[model.SA]!=Model.STARV){//superiamo il fatto che sia in un vettore malformato (SA-> BLOCK or notactive)
				macrodesc.getState(index,tempstate);
				//il seven axis diventa libero, dato che ha gia' consegnato il pezzo alla macchina
				if(state[model.SA]!=model.OUT)
					tempstate[state[model.SA]]=Model.ON;
				boolean saWork=false;
				// Only the first match counts, so the SA serves the most downstream request. The
				// last machine in BLOCK sends its piece OUT and starves. A middle machine k in
				// BLOCK with k+1 in STARV hands to k+1. Machine 0 goes back to ON instead of
				// STARV, so the first machine never starves.
				for(k=state.length-2;k>=0 && !saWork;k--){//ricerca a ritroso(dalla piu a valle alla piu' a monte) quale macchina abbia il 7-axis, oppure abbia un pezzo pronto da fare
					if(k==state.length-2 && tempstate[k]==Model.BLOCK){//controllo se c'è ancora un pezzo da far uscire
						tempstate[state.length-1]=model.OUT;
						tempstate[state.length-2]=Model.STARV;
						saWork=true;
						break;
					}
					/*Simulate work of the saxis towards all the machine from n-1 to 0*/
					if(k!=0 && k!=state.length-2 && state[k]==Model.BLOCK && tempstate[k+1]==Model.STARV){
						tempstate[state.length-1]=k+1;
						tempstate[k]=Model.STARV;
						saWork=true;
						break;
					}
					if(k==0 && state[k]==Model.BLOCK && tempstate[k+1]==Model.STARV){
						tempstate[state.length-1]=k+1;
						tempstate[k]=Model.ON;
						saWork=true;
						break;
					}
				}
				if(!saWork) //Va al SA, ma non ha nessun centro di lavoro a cui andare
					tempstate[state.length-1]=Model.STARV;
				//inserimento nella coda
				//if there not exists an sate with the same information, add the current state to the list of the opened state
				if(!macrodesc.ContainsState(tempstate)){
					tempindex=macrodesc.AddState(tempstate);
					listOpenStates.add(tempindex);
				}
				else
					tempindex=macrodesc.getIndexState(tempstate);
				//It's added the element of the infinitesimal generator matrix that is due to a firing of the SA
				if(macrodesc.getIndexState(state)!=tempindex){//if the state defined is different from the one pointed by the index
					rowstart++;
					columns.add(tempindex);
					values.add((double)model.SA);
				}
			}
			for(i=0;i<state.length-1;i++)//scorro la macchine
				if(state[i]==Model.ON){
					macrodesc.getState(index,tempstate);
					// The finishing machine hands over at once only when the SA is idle and the
					// slot downstream is free; i+1==model.OUT marks the last machine. Otherwise it
					// blocks until the SA comes.
					if(state[model.SA]==Model.STARV && (i+1==model.OUT || state[i+1]==Model.STARV)){//il seven axis può muoversi(a valle della macchina)
						tempstate[model.SA]=i+1;
						if(i==0)
							tempstate[0]=Model.ON;
						else
							tempstate[i]=Model.STARV;
					}
					else{
						tempstate[i]=Model.BLOCK;
					}
					if(!macrodesc.ContainsState(tempstate)){
						tempindex=macrodesc.AddState(tempstate);
						listOpenStates.add(tempindex);
					}
					else
						tempindex=macrodesc.getIndexState(tempstate);
					//It's added the element of the infinitesimal generator matrix that is due to a firing of a machine
					if(macrodesc.getIndexState(state)!=tempindex){//if the state defined is different from the one pointed by the index
						rowstart++;
						columns.add(tempindex);
						values.add((double)i);
					}
				}
		}
		//creation of the sparse matrix that stores the infinitesimal generator
		rows=new int[dimMacro+1];//+1 serve per farlo terminare dove sono gli elementi nulli
		for(i=0;i<dimMacro;i++)
			rows[i]=temprows.get(i);
		rows[dimMacro]=columns.size();
		System.out.print("done in "+(System.currentTimeMillis()-tstart)/1000+" seconds -> ");
		System.out.println(dimMacro+" states have been found");
		return new SparseMatrixCompressedRS(dimMacro,dimMacro,values,columns,rows);
	}
	
	
	/**
	 * Writes one PH move at a time, each at (destination, origin) like all other blocks. The
	 * diagonal is the sum of the diagonal entries of the current phases; when all of them are zero
	 * no diagonal entry is written.
	 */
	public static void GenerateDiagonalBlock(MinMaxDescriptor microdesc, ArrayList<double[][]> actPH, int start, SparseMatrixCompressedRS matrix){
		//It represents the internal events of the single PH distributions
		int k,j,y,tempPhase;
		int dim=microdesc.getStateSpaceDimension();
		int[] microstate=new int[microdesc.getStateLength()];
		double tempPH[][];
		double sumOutRate;
		
		for(k=0;k<dim;k++){ //get the states of the current microchain
			microdesc.getState(k, microstate);
			sumOutRate=0.0;
			for(j=0;j<microstate.length;j++){ //get the states of a single machine
				tempPH=actPH.get(j);
				tempPhase=microstate[j]; //current phase of the jth PH distribution
				for(y=0;y<tempPH.length;y++){ //move inside the states of an APH (dim. of an APH == number of rows of the APH)
					microstate[j]=y;
					if(y!=tempPhase && tempPH[tempPhase][y]!=0){//possible moves from the current phase to another phase 
						//if the future state is different from the current state (we cannot have a self loop)
						//and the rate is greater than zero
						matrix.set(start+microdesc.getIndexState(microstate), start+k, tempPH[tempPhase][y]);
					}
					//outgoing rate to another state: it corresponds to the sum of the elements on the same row of T0 of the matrix associated to the machine
					else if(y==tempPhase)
						sumOutRate+=tempPH[tempPhase][y]; 
				}
				// microstate is reused to compute destination indexes for the next PH; leaving it
				// at the last y would shift every following index.
				microstate[j]=tempPhase;//return to the original state
			}
			if(sumOutRate!=0)//If sumOutRate is not equal to 0 we are in a microstate where at least one of the machines has an APH portion 
				matrix.set(start+k, start+k, sumOutRate);//setting the diagonal element
		}
	}
	
	
	
	/**
	 * Each rate is the SA exit rate f of its current phase times the initial probability of every
	 * PH that restarts: the SA's new phase if it takes another job, the phase of the machine that
	 * just received the piece, and machine 0's phase when nextstate[model.SA]==1. Example: f=2,
	 * actSA=0.5, actMach=0.4 gives 0.4.
	 */
	public static void GenerateOutDiagSAFires(Model model,int[] state, int[] nextstate, int startOr, int startDest, SparseMatrixCompressedRS matrix){
		MinMaxDescriptor microdescOr,microdescDest;
		int[] microstate;
		int dimOr;
		int i,k2,k3,k4;
		double f,actSA;
		double actMach;
		
		microdescOr=Utility.getExtendedMicrostateDesc(model,state); //it consider also SA
		microdescDest=Utility.getExtendedMicrostateDesc(model,nextstate);
		
		dimOr=microdescOr.getStateSpaceDimension();
		microstate=new int[microdescOr.getStateLength()];//when we ask for the microstate, the SA is also considered
		for(i=0;i<dimOr;i++){//it moves within the domain of the microstates related to macrostate state
			microdescOr.getState(i, microstate);
			f=model.sAxis.f[microstate[model.SA]];
			if(nextstate[model.SA]!=Model.STARV){//non STARV state
				for(k2=0;k2<model.sAxis.a.length;k2++){
					actSA=model.sAxis.a[k2];
					microstate[model.SA]=k2;
					if(state[model.SA]!=model.OUT){ //old state
						for(k3=0;k3<model.Machs[state[model.SA]].a.length;k3++){
							actMach=model.Machs[state[model.SA]].a[k3];
							microstate[state[model.SA]]=k3;
							// A target of 1 only arises when machine 0 hands its piece to machine
							// 1 and turns ON again at once, so machine 0 also draws a fresh phase.
							if(nextstate[model.SA]==1){//next state -> the only machine which can receive SA is M0
								for(k4=0;k4<model.Machs[0].a.length;k4++){//filling of the elements in the row related to the machine 0
									microstate[0]=k4;
									matrix.set(startDest+microdescDest.getIndexState(microstate), startOr+i, f*actSA*actMach*model.Machs[0].a[k4]);
								}
							}
							else //the machine to which SA sent the product is not the initial one,  so it doesn't move inside the PH associated to M0
								matrix.set(startDest+microdescDest.getIndexState(microstate), startOr+i, f*actSA*actMach);
						}
					}
					else{ //the old state is OUT
						if(nextstate[model.SA]==1){ //the last machine is 0 (initial machine)
							for(k4=0;k4<model.Machs[0].a.length;k4++){//filling of the elements in the row related to the machine 0
								microstate[0]=k4;
								matrix.set(startDest+microdescDest.getIndexState(microstate), startOr+i, f*actSA*model.Machs[0].a[k4]);
							}
						}
						else //the machine to which SA sent the product is not the initial one, so it doesn't move within the PH associated to M0
							matrix.set(startDest+microdescDest.getIndexState(microstate), startOr+i, f*actSA);
					}
				}
			}
			else{//STARV state
				microstate[model.SA]=0;//field without significance value in this case
				if(state[model.SA]!=model.OUT){//old state
					for(k3=0;k3<model.Machs[state[model.SA]].a.length;k3++){
						actMach=model.Machs[state[model.SA]].a[k3];
						microstate[state[model.SA]]=k3;
						if(nextstate[model.SA]==1){//last machine = 0 (initial machine)
							for(k4=0;k4<model.Machs[0].a.length;k4++){//filling of the row related to the machine 0
								microstate[0]=k4;
								matrix.set(startDest+microdescDest.getIndexState(microstate), startOr+i, f*actMach*model.Machs[0].a[k4]);
							}
						}
						else //the machine to which the SA sent the product is not the initial one, so it does not move within the associated PH
							matrix.set(startDest+microdescDest.getIndexState(microstate), startOr+i, f*actMach);
					}
				}
				else{//old state = OUT
					if(nextstate[model.SA]==1){//last machine 0 (initial machine)
						for(k4=0;k4<model.Machs[0].a.length;k4++){//filling of the row related to the machine 0
							microstate[0]=k4;
							matrix.set(startDest+microdescDest.getIndexState(microstate), startOr+i, f*model.Machs[0].a[k4]);
						}
					}
					else //the machine to which the SA sends the job is not the initial one, so it doesn't move within the PH associated to M0
						matrix.set(startDest+microdescDest.getIndexState(microstate), startOr+i, f);
				}
			}
		}
	}
	
	/**
	 * The fired machine leaves its current phase with rate f and restarts from phase 0. If the SA
	 * was idle and is busy afterwards, it took the piece at once and draws its phase from sAxis.a;
	 * machine 0 also redraws its phase when it is ON again.
	 */
	public static void GenerateOutDiagMachFires(Model model,int[] state, int[] nextstate, int numMach, int startOr, int startDest, SparseMatrixCompressedRS matrix){
		MinMaxDescriptor microdescOr,microdescDest;
		int[] microstate;
		int i,k1,k2;
		int dimOr;
		double f;
		
		microdescOr=Utility.getExtendedMicrostateDesc(model,state);//it considers also SA
		microdescDest=Utility.getExtendedMicrostateDesc(model,nextstate);
		
		dimOr=microdescOr.getStateSpaceDimension();
		microstate=new int[microdescOr.getStateLength()];//when we ask for the microstate, the SA is also considered
		for(i=0;i<dimOr;i++){//it moves within the domain of the microstates related to macrostate state
			microdescOr.getState(i, microstate);
			f=model.Machs[numMach].f[microstate[numMach]];  //SBAGLIATO -> andrebbe al rientro dentro le macchine
			microstate[numMach]=0;//the fired machine restarts from its first phase
			if(nextstate[model.SA]!=Model.STARV && state[model.SA]==Model.STARV){//new state
				for(k1=0;k1<model.sAxis.a.length;k1++){
					microstate[model.SA]=k1;
					if(numMach==0 && nextstate[0]==Model.ON){//old state  -> the only machine which can receive SA is M0
						for(k2=0;k2<model.Machs[numMach].a.length;k2++){//filling of the row related to the machine 0
							microstate[0]=k2;
							matrix.set(startDest+microdescDest.getIndexState(microstate), startOr+i, f*model.sAxis.a[k1]*model.Machs[0].a[k2]);
						}
					}
					else//the machine doesn't have SA, so it starts the processing without it
						matrix.set(startDest+microdescDest.getIndexState(microstate), startOr+i, f*model.sAxis.a[k1]);		
				}
			}
			else//the machine starts its work without the SA
				matrix.set(startDest+microdescDest.getIndexState(microstate), startOr+i, f);
		}
	}
	
	/**
	 * Entries are stored as (destination, origin), so the matrix holds the transposed generator
	 * and each row is one balance equation. The last equation is replaced by itself minus elem
	 * times the normalisation sum(pi)=1, because the generator alone is singular. Example: last
	 * row [1, 2, -3] with elem=-3 becomes [4, 5, 0] with right-hand side 3. All other right-hand
	 * sides stay 0.
	 */
	private static double[] ComputeSteady(SparseMatrixCompressedRS matrix){
		int dim;
		int i;
		double[] pr; //vector of steady state probabilities
		double elem;
		double tstart=System.currentTimeMillis();
		
		System.out.print("Computing steady state...");
		dim=matrix.getColumnDimension();
		pr=new double[dim];//it will store the probabilities of entry
		elem=matrix.get(dim-1, dim-1);
		for(i=0;i<dim-1;i++)//setting of the last row
			matrix.set(dim-1, i, matrix.get(dim-1, i)-elem);//the last row is substitute with pi*e=1
		matrix.set(dim-1, dim-1, 0);
		pr[dim-1]=-elem;
		pr=matrix.solve(pr);
		System.out.print("done in "+(System.currentTimeMillis()-tstart)/1000+" seconds");
		return pr;
	}
	
	// /******************************/
	// /*  compute of the                             */ 
	// /* performance measures       */
	// /******************************/
	private static void ComputePerformanceMeasures(Model model,double[] steady, String output) throws FileNotFoundException{
		int[] macrostate,microstate;
		double time;
		int i,j,k,counteq;
		int dimMacro,dimMicro;
		double[][] s;//utilities machine
		double[] isOperative;//utilities machine
		double[] SAisOperative;//seven axis
		double[] TH;
		double sum;
		MinMaxDescriptor microdesc;
		PrintWriter outfile;
		
		time=System.currentTimeMillis();
		System.out.print("Computation performance measures...");
		outfile=new PrintWriter(output);
		s=new double[model.Machs.length+1][];//+1 because machine+SA
		for(i=0;i<s.length-1;i++)
			s[i]=new double[3];//3 because a machine can be in the states ON, BLOCK, STARV
		// Indexed directly by the SA value, which goes up to model.OUT.
		s[model.SA]=new double[model.OUT+1];//+1 because SA on machine+OUT
		isOperative=new double[s.length-1];//only the machines
		SAisOperative=new double[s.length];//+1 because machine+SA
		
		
		TH=new double[2];
		
		macrostate=new int[model.Machs.length+1];//+1 because SA is included
		microstate=new int[model.Machs.length+1];//+1 because SA is included
		dimMacro=macrodesc.getStateSpaceDimension();
		// counteq walks steady block by block, so the descriptors must enumerate microstates in
		// the same order used when the matrix was built.
		counteq=0;
		sum=0;
		/***********************************************************************
		 ************************First Part of the Cycle************************
		 * add up all the probabilities of having machines in each utilization *
		 * category (ON, BLOCK, STARV), except for the SA which is added up to *
		 * have the layer on which the work piece is. Furthermore, we compute  *
		 * also the utilization of the SA (only when it is "really active")	   *
		 ***********************************************************************/
		for(i=0;i<dimMacro;i++){//scan the macrostates
			macrodesc.getState(i, macrostate);//store in macrostate the i-th state in the macrostates set
			microdesc=Utility.getExtendedMicrostateDesc(model,macrostate);//get the descriptor of the microstates of the current macrostate
			dimMicro=microdesc.getStateSpaceDimension();
			for(j=0;j<dimMicro;j++){//scan the microstates of the current macrostate
				microdesc.getState(j, microstate); //get the j-th of the microstate in the current macrostate
				//read states of the machines and of the SA
				for(k=0;k<macrostate.length-1;k++){ //scan macrostate without considering the SA
					// Machine values index s[k] directly, so they must stay within 0..2.
					s[k][macrostate[k]]+=steady[counteq];//compute the utilization of the machines without considering the job on the SA
					if(macrostate[k]==Model.ON)
						if(model.Machs[k].isOperative[microstate[k]])
							isOperative[k]+=steady[counteq];//compute utilization of the machines considering the job on the SA
				}
				s[model.SA][macrostate[model.SA]]+=steady[counteq];//add up the probabilities in which the SA has the job on the associated machine
				//add up when the SA has the job (if the last machine in the line has finished its work)
				if(macrostate[model.SA]>Model.STARV && model.sAxis.isOperative[microstate[model.SA]])//get the utilization of the SA axis considering its action on the pieces (we need microstate because the SA juers can be modeled by PH distributions)
					SAisOperative[macrostate[model.SA]]+=steady[counteq];
				// Pieces leave the line only while the SA carries to OUT, so its exit rate
				// weighted by probability gives the mean throughput. The second moment gives the
				// variance TH[1]-TH[0]^2.
				if(macrostate[model.SA]==model.OUT){//if it is OUT the SA can perform its job in all states and we pass in input from the SA to some of its states
					microdesc.getState(j, microstate);
					//compute the performances
					TH[0]+=model.sAxis.f[microstate[model.SA]]*steady[counteq];//TH
					TH[1]+=model.sAxis.f[microstate[model.SA]]*model.sAxis.f[microstate[model.SA]]*steady[counteq];//TH^2 in order to get the variance
				}
				sum+=steady[counteq];//it is obtained 1
				counteq++;//counter that moves in the steady vector and counts the number of equations (states in the markov chain)
			}/*****************************************************************
			 ***************************First Part of the Cycle***************
			 *****************************************************************/
		}
		System.out.print("done in "+(System.currentTimeMillis()-time)/1000+" seconds\n");
		/*****************************************************
		 ********************Print of the results*************
		 *****************************************************/
		System.out.println("+======+");
		System.out.println("Probability distribution sums to:"+sum);
		System.out.println("Performances of the system:");
		System.out.println("Mean Throughput of the system:"+TH[0]);//only one product -> does not need to be normalized for the relative production amount
		System.out.println("Variance of the throughput of the system:"+(TH[1]-TH[0]*TH[0]));
		// Output file layout: first line mean and variance of throughput, then one line per
		// machine with ON probability and operative probability, then one line per SA target from
		// 1 to OUT.
		outfile.println(TH[0]+" "+(TH[1]-TH[0]*TH[0]));
		System.out.println("Utilizations:");
		for(k=0;k<s.length-1;k++){//print the steady state probabilities associated to the machines
			System.out.print("\tM"+k+":(");
			for(int k1=0;k1<s[k].length;k1++){
				if(k1==Model.ON){//print ON
					System.out.print("["+s[k][k1]+","+isOperative[k]+"]");//utilization measures computed with job on the SA
					outfile.println(s[k][k1]+" "+isOperative[k]);
				}
				else
					System.out.print(s[k][k1]);//utilization measures computed wothout job on the SA
				if(k1!=s[k].length-1)
					System.out.print(",");
			}
			System.out.print(")\n");
		}
		System.out.print("\tSeven-axis:(");//print the steady state prob. on SA
		System.out.print(s[model.SA][Model.STARV]+",[");//starvation value read
		for(k=1;k<s[model.SA].length;k++){
			System.out.print("("+s[model.SA][k]+","+SAisOperative[k]+")");
			outfile.println(s[model.SA][k]+" "+SAisOperative[k]);
			if(k!=s[model.SA].length-1)
				System.out.print(",");
		}
		System.out.print("])\n");
		System.out.println("+=======+");
		
		outfile.close();
	}	
}
