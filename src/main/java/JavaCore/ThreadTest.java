/*
 * Runs one scripted JavaAPI session on its own thread. It opens a session, creates a Hello and a
 * GoodBye object, calls a method chosen by the thread's name, then disposes both objects and the
 * session. If either object cannot be created, it disposes whatever it already made and ends
 * early. Progress is written through a ThreadConsole.
 */
package JavaCore;

class ThreadTest extends Thread
{
	String mThreadName;
	ThreadConsole tconsole;

	public ThreadTest(String pName)
	{
		mThreadName = pName;
		tconsole = new ThreadConsole();
	}

	public void run()
	{
		Object lresult = null;
		String lthread1 = "";
		String helloID = "";
		String hello2ID = "";
		String goodbyeID = "";
		String lthread2 = "";
		
		{
			System.out.println("Creating Java Session for "+mThreadName);
			// The session ID returned here is passed as the first argument to every later JavaAPI
			// call in this run.
			lthread1 = JavaAPI.ECOcreateJavaSession("");
			tconsole.println("Creating Java Object helloID for "+mThreadName);
			// A null ID means creation failed; the thread then disposes what it made and stops here.
			helloID = JavaAPI.ECOcreateJavaObject(lthread1, "test.store.Hello", "J:\\JavaCode\\JavaCore\\");
			if (helloID == null)
			{
				tconsole.println("FAILED TO CREATE JAVA OBJECT for "+mThreadName);
				JavaAPI.ECOdisposeJavaSession(lthread1);
				return;
			}
			tconsole.println("Creating Java Object goodbyeID for "+mThreadName);
			goodbyeID = JavaAPI.ECOcreateJavaObject(lthread1, "test.store.GoodBye", "J:\\JavaCode\\JavaCore\\");
			if (goodbyeID == null)
			{
				tconsole.println("FAILED TO CREATE JAVA OBJECT for "+mThreadName);
				// Disposes the already-created hello object before the session, matching the
				// teardown order on the normal path.
				JavaAPI.ECOdisposeJavaObject(lthread1,helloID);
				JavaAPI.ECOdisposeJavaSession(lthread1);
				return;
			}
			// The name picks the call: "Thread 1" calls "cont" on hello, "Thread 2" calls "start"
			// on hello, and any other name calls "start" on goodbye.
			if ("Thread 1".equals(mThreadName))
			{
				tconsole.println("Calling Java method start for "+mThreadName);
				lresult = JavaAPI.ECOcallJavaMethod(lthread1, helloID, "cont");
			}
			else
			if ("Thread 2".equals(mThreadName))
			{
				tconsole.println("Calling Java method start for "+mThreadName);
				lresult = JavaAPI.ECOcallJavaMethod(lthread1, helloID, "start");
			}
			else
			{
				tconsole.println("Calling Java method start for "+mThreadName);
				lresult = JavaAPI.ECOcallJavaMethod(lthread1, goodbyeID, "start");
			}
			// Objects are disposed before the session they were created in.
			JavaAPI.ECOdisposeJavaObject(lthread1,helloID);
			JavaAPI.ECOdisposeJavaObject(lthread1,goodbyeID);
			JavaAPI.ECOdisposeJavaSession(lthread1);
		}
		tconsole.println("END OF "+mThreadName);
	}

}
