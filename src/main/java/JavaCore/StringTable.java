/*
 * Maps each error code to its message by position: the code is the array index, so entries must
 * stay in code order, with code 0 as the no-error text.
 */
package JavaCore;

/**
 * Message texts of the error codes in JavaError, looked up by code.
 */
class StringTable {

	private static final String[] mStrings = {
		"No error.",
		"ThreadID not found.",
		"Thread Control State does not exist.",
		"Unable to start thread.",
		"Thread Control state NoSleep.",
		"Invalid Operation code.",
		"Invalid Invoke Operation Code.",
		"Classloader not found.",
		"Unable to find class for object.",
		"Unable to instantiate object.",
		"Constructor not found.",
		"Constructor can not be run.",
		"Object not found.",
		"Method does not exist.",
		"Method can not be executed.",
		"No new instance of thread created.",
		"Thread control is sleeping.",
		"Unable to terminate thread."
	};

	public StringTable(){
	}

	public String getResourceString(long pID){

		// The long code is narrowed to an int index; a code below 0 or from 18 (the table's
		// length) upward throws ArrayIndexOutOfBoundsException.
		return mStrings[(int)pID];
	}
}
