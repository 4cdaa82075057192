package JavaCore;

/**
 * Log of the worker and test threads; each line goes to standard output.
 */
class ThreadConsole {

	public ThreadConsole(){
	}

	public void println(String pText){

		System.out.println(pText);
	}
}
