/*
 * Resolves an overloaded method call to one stored mangled method name by swapping parameter types
 * for alternatives until a lookup hits. resolve loads the candidate names into mNameList and keeps
 * the method name and parameter string in fields that searchForString later reads, so resolve must
 * run before findTypeMatch or searchForString. findTypeMatch works through one type kind at a
 * time. For each kind it enumerates every way of swapping each occurrence of that kind's first
 * type for its alternative (getMatrixSize, getMatrixLine, replaceTypes), then recurses into the
 * later kinds. Each finished parameter string is checked against the table using the hashing done
 * by mangleParms.
 */
package JavaCore;

import java.util.Hashtable;

public final class resolvemethods {
  
  public static final int kTinteger = 1;
  public static final int kTfloat = 2;
  public static final int kTchar = 5;
  public static final int kTobject = 3;
  public static final int kTib = 4;
  public static final int kTmax = 6;
  
  public static void main(String[] argv) {
    resolvemethods lres = new resolvemethods();
    String[] llist = new String[10];
    // Each stored name is the method name followed by the brace-wrapped hash of a parenthesised
    // parameter list, the form searchForString builds; the bare name in slot 9 is what a null or
    // empty parameter string looks up.
    llist[0] = "$valueOf{n131241099}";
    llist[1] = "$valueOf{n1457061552}";
    llist[2] = "$valueOf{n1572638423}";
    llist[3] = "$valueOf{n736824701}";
    llist[4] = "$valueOf{1225493286}";
    llist[5] = "$valueOf{1239789675}";
    llist[6] = "$valueOf{1248322053}";
    llist[7] = "$valueOf{1731987657}";
    llist[8] = "$valueOf{40178242}";
    llist[9] = "$valueOf";
    
    String linputparms = "char[],int,int";
    StringBuffer lstr = new StringBuffer("(");
    lstr.append(linputparms);
    lstr.append(")");
    String lmethodname = "$valueOf";
    String lresult = null;
    lresult = lres.resolve(llist, linputparms, lmethodname);
    if (lresult != null) {
      System.out.println("lresult = " + lresult);
    }
    else {
      System.out.println("lresult = null");
    }
  }

  /**
   * Candidate names keyed by themselves; resolve adds to it on every call and nothing removes
   * entries, so names from earlier calls stay findable.
   */
  private Hashtable mNameList = new Hashtable();
  /**
   * Set by resolve and used by searchForString as the prefix of every lookup key.
   */
  private String mMethodName = null;
  private String mParamStr = null;
  
//
// Takes a parameter string and mangles the string to produce a "mangled parameter"
// that reduces the size of the parameter list.
//
  public String mangleParms(String pString) {
    StringBuffer mangledname = new StringBuffer("{");
    mangledname.append(pString.hashCode());
    mangledname.append("}");
    String newstr = mangledname.toString();
    // String.hashCode may be negative and the sign becomes 'n', so a hash of -42 gives {n42},
    // matching keys like those built in main.
    newstr = newstr.replace('-','n');
    return newstr;
  }
  
  /**
   * Returns the stored name matching pMethodName with pParamStr, or null. Kinds are tried in
   * numeric order 1 to 5; the first kind whose lead type occurs in the parameters hands the search
   * to findTypeMatch and ends the loop, while kinds that are absent fall back to looking up the
   * parameter string as given.
   */
  public String resolve(String[] pList, String pParamStr, String pMethodName) {
    mParamStr = pParamStr;
    mMethodName = pMethodName;
    int i = 0;
    String lresult = null;
    int lcount = 0;
    int ltypes = 0;
    
    for (lcount = 0; lcount < pList.length; lcount++) {
      // Key and value are the same string, so a hit returns the stored name itself.
      mNameList.put(pList[lcount], pList[lcount]);
    }
    
    //
    // If there is no parameter string, then the name should either be 
    // unique, or resolvable from the method name.
    //
    if (pParamStr == null) {
      lresult = (String)mNameList.get(pMethodName);
      return lresult;
    }
    
    if (pParamStr.length() == 0) {
      lresult = (String)mNameList.get(pMethodName);
      return lresult;
    }
    
    // Example: for char[],int,int kind 1 counts two ints, so findTypeMatch(1, ...) produces the
    // result and the loop stops.
    for (lcount = 1; lcount < kTmax; lcount++) {
      ltypes = countTypes(mParamStr, lcount);
      if (ltypes > 0) {
        lresult = findTypeMatch(lcount, mParamStr);
        break;
      }
      else {
        for (i = 0; i < pList.length; i++) {
          lresult = searchForString(mParamStr);
          if (lresult != null) {
            break;
          }
        }
      }
    }
    return lresult;
  }
  
  /**
   * Maps a kind to its two interchangeable types, the first being the one searched for; kTinteger
   * and kTib both start with int, and an unknown kind yields two nulls.
   */
  public String[] getMatrixType(int pType) {
    String[] lresult = new String[2];
    switch (pType) {
      case kTinteger:
        lresult[0] = "int";
        lresult[1] = "long";
        break;
      case kTfloat:
        lresult[0] = "float";
        lresult[1] = "double";
        break;
      case kTobject:
        lresult[0] = "class";
        lresult[1] = "class java.lang.Object";
        break;
      case kTib:
        lresult[0] = "int";
        lresult[1] = "byte";
        break;
      case kTchar:
        lresult[0] = "char";
        lresult[1] = "char[]";
        break;
    }
    return lresult;
  }
  
  /**
   * Returns 2 to the power pNoTypes, the number of first-or-second choices over that many
   * positions: the loop sums 1+2+4+... to 2^n - 1 and the increment adds one, so 3 gives 1, 3, 7
   * then 8, and 0 gives 1.
   */
  public int getMatrixSize(int pNoTypes) {
    int val = 0;
    int val1 = 1;
    int i = 0;
    for (i = 0; i < pNoTypes; i++) {
      if (i == 0) {
        val = 1;
      }
      else {
        val1 = 2 * val1;
        val = val + val1;
      }
    }
    
    val++;
    return val;
  }
  
  /**
   * Counts occurrences of the kind's first type as a plain substring, so char also counts inside
   * char[]; char[],int,int with kTinteger gives 2.
   */
  public int countTypes(String pInput, int pType) {
    int lresult = 0;
    String lsub = null;
    String ltype = null;
    int startidx = 0;
    String[] lmtype = null;
    int idx = 0;

    lmtype = getMatrixType(pType);
    ltype = lmtype[0];
    
    // Kinds at or beyond kTmax have no types, so 0 is returned before the null type name would be
    // searched for.
    if (pType >= kTmax) {
      return(lresult);
    }
    
    while (startidx < pInput.length()) {
      idx = pInput.indexOf(ltype, startidx);
      if (idx >= 0) {
        if (pInput.regionMatches(true,idx,ltype,0,ltype.length())) {
          lresult++;
        }
        // Advancing by one rather than by the type length lets overlapping occurrences be counted.
        startidx = idx + 1;
      }
      else {
        break;
      }
    }
    return lresult;
  }
  
  /**
   * Walks occurrences of the kind's first type left to right, pairing the i-th with pTypeArr[i].
   * Example with kTinteger and [int, long] on char[],int,int: the first int stays since it equals
   * its replacement, the second becomes long, giving char[],int,long. Stops at the array end or
   * when no occurrence remains.
   */
  public String replaceTypes(String pInput, String[] pTypeArr, int pType) {
    String lresult = null;
    String ltmp = null;
    String ltmp1 = null;
    String[] lmtype = null;
    int i = 0;
    int idx = 0;
    int startidx = 0;
    int commaidx = 0;
    StringBuffer lbuf = new StringBuffer(pInput);

    lmtype = getMatrixType(pType);

    for (i = 0; i < pTypeArr.length; i++) {
      lresult = new String(lbuf);
      idx = lresult.indexOf(lmtype[0], startidx);
      if (idx >= 0) {
        ltmp = lmtype[0];
        ltmp1 = pTypeArr[i];
        // Check for a full match and that we are not replacing a type with itself
        if ((lresult.regionMatches(true, idx, ltmp, 0, ltmp.length())) &&
            (ltmp1.compareToIgnoreCase(ltmp) != 0)) {
          // Found string.
          if (pType == kTobject) {
            // Object types are replaced up to the next comma, keeping the brackets when the name
            // ends in [] before that comma; with no comma the cut stops at [ or the string end.
            commaidx = lresult.indexOf(',', idx);
            if (commaidx > 0) {
              if (lbuf.charAt(commaidx-2) == '[') {
                commaidx = commaidx - 2;
              }
            }
            else {
              commaidx = lresult.indexOf('[', idx);
              if (commaidx > 0) {
                // An array object
              }
              else {
                commaidx = lresult.length();
              }
            }
            lbuf.delete(idx, commaidx);
          }
          else {
            // Other kinds replace exactly the matched type name.
            lbuf.delete(idx, idx + ltmp.length());
          }
          lbuf.insert(idx, ltmp1);
        }
        else {
          // Skip this it is part of a different string.
        }
        // Every replacement in getMatrixType holds the first type only at its start, so resuming
        // one character later never matches the inserted text again.
        startidx = idx + 1;
      }
      else {
        // There are no more of these type of strings.
        break;
      }
    }
    lresult = new String(lbuf);
    return lresult;
  }
  
  public String getMatrixLine(String pInput, int pType, int pNoTypes, int pLineNo) {
    int nop = pNoTypes;
    int width = nop;
    String lresult = null;
    String[] lmtype = getMatrixType(pType);
    String[] lltype = new String[pNoTypes];
    String lstr = new String("");
    int height = 0;
    int count = 0;
    int llidx = 0;
    int val = 0;
    int val1 = 1;
    int flag = 1;
    int lflag = 0;
    int i = 0;
    int j = 0;
    
    llidx = pNoTypes - 1;
    i = 1;
    height = getMatrixSize(pNoTypes);
    val1 = 1;
    count = pLineNo;
    lstr = "";
    // Each bit of the line number selects the first or second type for one position
    for (j = 0; j < width; j++) {
      if (j == 0) {
        lflag = (count&1);
        if(lflag > 0) {
          lltype[llidx] = lmtype[1];
          llidx--;
          // After the last position is filled the index would reach -1; the clamp keeps it at 0
          // and nothing more is written.
          if (llidx < 0) {
            llidx = 0;
          }
          if (lstr == "") {
            lstr = "long,";
          }
          else {
            lstr = "long," + lstr;
          }
        }
        else {
          lltype[llidx] = lmtype[0];
          llidx--;
          if (llidx < 0) {
            llidx = 0;
          }
          if (lstr == "") {
            lstr = "int,";
          }
          else {
            lstr = "int," + lstr;
          }
        }
      }
      else {
        val1 = 2*val1;
        lflag = (count&val1);
        if(lflag > 0) {
          lltype[llidx] = lmtype[1];
          llidx--;
          if (llidx < 0) {
            llidx = 0;
          }
          if (lstr == "") {
            lstr = "long,";
          }
          else {
            lstr = "long," + lstr;
          }
        }
        else {
          lltype[llidx] = lmtype[0];
          llidx--;
          if (llidx < 0) {
            llidx = 0;
          }
          if (lstr == "") {
            lstr = "int,";
          }
          else {
            lstr = "int," + lstr;
          }
        }
      }
    }
    lresult = replaceTypes(pInput,lltype,pType);
    return(lresult);
  }
  
  /**
   * Builds the key as the method name from the last resolve call plus the mangled hash of the
   * parenthesised parameters, and returns the stored name or null.
   */
  public String searchForString(String pInput) {
    String lresult = null;
    StringBuffer lCurBuff = null;
    String lname = null;
    lCurBuff = new StringBuffer("(");
    lCurBuff.append(pInput);
    lCurBuff.append(")");
    lname = new String(lCurBuff);
    lname = mMethodName + mangleParms(lname);
    
    lresult = (String)mNameList.get(lname);
    return lresult;
  }
  
  /**
   * Tries every substitution line for pType and passes each line on to the next kind; a line is
   * looked up itself only when the next kind is past kTmax. Returns the stored name of the first
   * hit, or null when pInput has no type of this kind or no line matches.
   */
  public String findTypeMatch(int pType, String pInput) {
    int ltype = pType;
    int ltypeoffset = 1;
    String lresult = null;
    String pOutput = null;
    boolean found = false;
    int pNoTypes = 0;
    
    pNoTypes = countTypes(pInput, pType);
    if(pNoTypes > 0) {
      int lmsize = 0;
      lmsize = getMatrixSize(pNoTypes);
      for (int x = 0; x < lmsize; x++) {
        pOutput = getMatrixLine(pInput, pType, pNoTypes, x);
        ltype = pType + ltypeoffset;
        if (ltype < kTmax) {
          String lsmatrix = pOutput;
          // A non-null result from a deeper kind is already a stored name, so it ends the search.
          pOutput = findTypeMatch(ltype, lsmatrix);
          if (pOutput != null) {
            found = true;
            break;
          }
          else {
            // If the next kind is absent from this line, the offset moves to the kind after it and
            // x restarts at 0 through the loop increment; in main's example kinds 2 and 3 are
            // skipped this way before kTib's int is tried.
            int lNoTypes = countTypes(lsmatrix, ltype);
            if (lNoTypes == 0) {
              ltypeoffset++;
              x=-1;
            }
          }
        }
        // Non-null here only when no deeper kind was tried, so this is a fully substituted string.
        if (pOutput != null) {
          String ltmp = searchForString(pOutput);
          if (ltmp != null) {
            pOutput = ltmp;
            found = true;
            break;
          }
        }
      }
    }
    
    if (found == true) {
      lresult = pOutput;
    }
    return lresult;
  }
}
