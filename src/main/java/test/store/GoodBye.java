package test.store;

/**
 * Trial class that ThreadTest creates by name.
 */
public class GoodBye {

	public String start(){

		String ltext = "GoodBye.start";
		System.out.println(ltext);
		return ltext;
	}
}
