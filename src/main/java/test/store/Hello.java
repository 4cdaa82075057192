package test.store;

/**
 * Trial class that ThreadTest and HostExample create by name.
 */
public class Hello {

	public String start(){

		String ltext = "Hello.start";
		System.out.println(ltext);
		return ltext;
	}

	public String cont(){

		String ltext = "Hello.cont";
		System.out.println(ltext);
		return ltext;
	}
}
