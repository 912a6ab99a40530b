/*
 * Turns each grammar reduction of an LR parse into a value, building a tree of MDLSection objects
 * whose children are sections and whose parameters are name/value string pairs. The parser calls
 * the action method with the production number and its symbol stack. Each case reads the
 * right-hand-side symbols from fixed offsets below top and returns a new Symbol. That Symbol
 * carries the left-hand nonterminal's number, the value built for it, and a left/right span taken
 * from the first and last symbols reduced. Sequences are built left-recursively: one case creates
 * a list holding the first element, and another appends each later element to that same list
 * object. Section bodies hold child sections and parameters in one mixed List<Object>, which the
 * section case splits into two collections. Array values become bracketed, comma-separated text,
 * and string pieces are joined in a StringBuilder.
 */
package edu.evralin.cs.simulink.builder;

import edu.evralin.cs.commons.collections.PairList;
import edu.evralin.cs.commons.string.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import java_cup.runtime.Symbol;
import java_cup.runtime.lr_parser;

/**
 * The unchecked warnings come from casting each Symbol's Object value to generic List types inside
 * the action cases.
 */
@SuppressWarnings({"unchecked", "fallthrough"})
class CUP$MDLParser$actions {
	// This field keeps the MDLParser given to the constructor, but inside the action method the
	// parameter also named parser shadows it, so calls there go to the lr_parser argument.
	@SuppressWarnings("all")
	private final MDLParser parser;

    /** Constructor */
    CUP$MDLParser$actions(MDLParser parser) {
		this.parser = parser;
    }

    /** Method with the actual generated action code for actions 0 to 27. */
    public final java_cup.runtime.Symbol CUP$MDLParser$do_action(
    	int             act_num,
    	lr_parser parser, 
    	Stack stack,
    	int             top)
    	throws Exception
    {
        /* Symbol object for return from actions */
        java_cup.runtime.Symbol result;

        // act_num selects the production being reduced, and stack.elementAt(top-k) is the k-th
        // symbol counted back from the production's last symbol. For example, a four-symbol
        // production reads top-3 through top-0. The number passed first to each new Symbol
        // identifies the nonterminal produced, and several cases share one number because they are
        // alternatives for the same nonterminal.
        switch (act_num) {
            case 0: { 
              Object RESULT =null;
		int startvalleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int startvalright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		MDLSection startval = (MDLSection)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
		RESULT = startval;
              // The start value comes from the symbol just below the top, while the span runs from
              // that symbol's left to the top symbol's right, so the accepted result covers both.
              result = new java_cup.runtime.Symbol(0, ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          /* ACCEPT */
          parser.done_parsing();
          // done_parsing is called on the lr_parser argument before returning, so this reduction
          // ends the parse and its Symbol is the final result.
          return result;

          case 1: { 
              MDLSection RESULT =null;
		int lleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int lright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		List<MDLSection> l = (List<MDLSection>)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
		
        // The root section has an empty name and no parameters and holds the top-level section
        // list as its children. Its position is -1 because no identifier token exists to take a
        // position from.
        RESULT = new MDLSection("", l, new PairList<>(), -1);
        
              result = new java_cup.runtime.Symbol(1, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
            return result;

          case 2: { 
              List<MDLSection> RESULT =null;
		int lleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int lright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		List<MDLSection> l = (List<MDLSection>)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
		int bleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int bright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		MDLSection b = (MDLSection)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
		
        // This appends to the same ArrayList that case 3 created, so no copying happens. For
        // blocks b1, b2, b3, case 3 yields [b1], and case 2 then runs twice to give [b1, b2, b3].
        l.add(b);
        RESULT = l;
        
              result = new java_cup.runtime.Symbol(2, ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
            return result;

          case 3: { 
              List<MDLSection> RESULT =null;
		int bleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int bright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		MDLSection b = (MDLSection)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
		
        // A fresh list is started only for the first section of a sequence; later sections reach
        // case 2 instead.
        List<MDLSection> l = new ArrayList<>();
        l.add(b);
        RESULT = l;
        
              result = new java_cup.runtime.Symbol(2, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
            return result;

          case 4: { 
              MDLSection RESULT =null;
		// The identifier sits at top-3 and the body list at top-1; the values of the symbols at
		// top-2 and top-0 are not read, and only their positions bound the span.
		int ileft = ((java_cup.runtime.Symbol)stack.elementAt(top-3)).left;
		int iright = ((java_cup.runtime.Symbol)stack.elementAt(top-3)).right;
		String i = (String)((java_cup.runtime.Symbol) stack.elementAt(top-3)).value;
		int lleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int lright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		List<Object> l = (List<Object>)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
		
		List<MDLSection> sections = new ArrayList<>();
        PairList<String, String> parameters = new PairList<>();
        // Elements are split by type, keeping relative order within each kind while dropping the
        // interleaving. For a body [p1, s1, p2], sections becomes [s1] and parameters becomes
        // [(p1), (p2)].
        for (Object o : l) {
            if (o instanceof MDLSection)
                sections.add((MDLSection)o);
            else if (o instanceof MDLParser.Parameter) {
                // Parameter name and value are added as a pair; a name that appears twice is added
                // twice, because nothing here checks for duplicates.
                MDLParser.Parameter param = (MDLParser.Parameter)o;
                parameters.add(param.name, param.value);
            }
            else
                throw new IllegalStateException("Parser implementation error");
        }
        // The position is the identifier's left value plus one, so a left of 4 is stored as 5; the
        // root's -1 stays distinct from these while left is non-negative.
        RESULT = new MDLSection(i, sections, parameters, ileft+1);
        
              result = new java_cup.runtime.Symbol(3, ((java_cup.runtime.Symbol)stack.elementAt(top-3)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
            return result;

          case 5: { 
              MDLSection RESULT =null;
		int ileft = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left;
		int iright = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).right;
		String i = (String)((java_cup.runtime.Symbol) stack.elementAt(top-2)).value;
		
		// This three-symbol form has no body, so the section is made with only its name and
		// position and gets none of the empty collections built in case 4.
		RESULT = new MDLSection(i, ileft+1);
	
              result = new java_cup.runtime.Symbol(3, ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
            return result;

          case 6: { 
              List<Object> RESULT =null;
		int lleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int lright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		List<Object> l = (List<Object>)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
		int eleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int eright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		Object e = (Object)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
		
		// This uses the same left-recursive growth as case 2, adding one body element to the list
		// that case 7 started.
		l.add(e);
        RESULT = l;
        
              result = new java_cup.runtime.Symbol(7, ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
            return result;

          case 7: { 
              List<Object> RESULT =null;
		int eleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int eright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		Object e = (Object)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
		
        List<Object> l = new ArrayList<>();
        l.add(e);
        RESULT = l;
	
              result = new java_cup.runtime.Symbol(7, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
            return result;

          case 8: { 
              Object RESULT =null;
		int bleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int bright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		MDLSection b = (MDLSection)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
		// Sections and parameters are both passed up as Object under nonterminal 6, which lets the
		// single body list of case 6 and case 7 hold either kind.
		RESULT = b;
              result = new java_cup.runtime.Symbol(6, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
            return result;

          case 9: { 
              Object RESULT =null;
		int pleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int pright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		MDLParser.Parameter p = (MDLParser.Parameter)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
		// Passing the Parameter up as an Object is what lets the instanceof test in case 4
		// recognise it.
		RESULT = p;
              result = new java_cup.runtime.Symbol(6, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
            return result;

          case 10: { 
              MDLParser.Parameter RESULT =null;
		int ileft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int iright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		String i = (String)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
		int aleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int aright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		String a = (String)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
		
        // The name is the identifier at top-1 and the value is the already-reduced string at
        // top-0.
        RESULT = new MDLParser.Parameter(i, a);
        
              result = new java_cup.runtime.Symbol(4, ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
            return result;

          case 11: { 
              MDLParser.Parameter RESULT =null;
		int i1left = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int i1right = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		String i1 = (String)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
		int i2left = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int i2right = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		String i2 = (String)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
		
        // In this variant both name and value are identifier strings, so a bare identifier can
        // stand as a parameter value.
        RESULT = new MDLParser.Parameter(i1, i2);
        
              result = new java_cup.runtime.Symbol(4, ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
            return result;

          case 12: { 
              String RESULT =null;
		int lleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int lright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		String l = (String)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
		RESULT = l;
              result = new java_cup.runtime.Symbol(5, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
            return result;

          case 13: { 
              String RESULT =null;
		int aleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int aright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		String a = (String)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
		RESULT = a;
              result = new java_cup.runtime.Symbol(5, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
            return result;

          case 14: { 
              String RESULT =null;
		int sleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int sright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		StringBuilder s = (StringBuilder)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
		// The StringBuilder built by cases 20 and 21 is turned into a String here, so later value
		// handling sees only Strings.
		RESULT = s.toString();
              result = new java_cup.runtime.Symbol(5, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
            return result;

          case 15: { 
              String RESULT =null;
		int lleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int lright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		String l = (String)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
		RESULT = l;
              // Cases 15 to 17 each pass their single token's string through unchanged as
              // nonterminal 8 and differ only in which token they accept.
              result = new java_cup.runtime.Symbol(8, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
            return result;

          case 16: { 
              String RESULT =null;
		int lleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int lright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		String l = (String)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
		RESULT = l;
              result = new java_cup.runtime.Symbol(8, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
            return result;

          case 17: { 
              String RESULT =null;
		int lleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int lright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		String l = (String)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
		RESULT = l;
              result = new java_cup.runtime.Symbol(8, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
            return result;

          case 18: { 
              List<String> RESULT =null;
		int listleft = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left;
		int listright = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).right;
		List<String> list = (List<String>)((java_cup.runtime.Symbol) stack.elementAt(top-2)).value;
		int lleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int lright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		String l = (String)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
		
        // This appends to the list from case 19 found two slots down; the symbol at top-1 between
        // the two elements carries no value.
        list.add(l);
        RESULT = list;
        
              result = new java_cup.runtime.Symbol(9, ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
            return result;

          case 19: { 
              List<String> RESULT =null;
		int lleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int lright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		String l = (String)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
		// The first array element starts a new list, which case 18 then extends.
		List<String> list = new ArrayList<>();
        list.add(l);
        RESULT = list;
        
              result = new java_cup.runtime.Symbol(9, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
            return result;

          case 20: { 
              StringBuilder RESULT =null;
		int listleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int listright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		StringBuilder list = (StringBuilder)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
		int sleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int sright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		String s = (String)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
		
     	// Pieces are joined with no separator, so "ab" followed by "cd" gives "abcd".
     	list.append(s);
        RESULT = list;
        
              result = new java_cup.runtime.Symbol(11, ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
            return result;

          case 21: { 
              StringBuilder RESULT =null;
		int sleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int sright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		String s = (String)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
		
        // A new builder is created only for the first piece, and case 20 appends the rest to it.
        StringBuilder list = new StringBuilder();
        list.append(s);
        RESULT = list;
        
              result = new java_cup.runtime.Symbol(11, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
            return result;

          case 22: { 
              Object RESULT =null;
              // Cases 22 to 24 reduce a single symbol to nonterminal 12 with a null value, so only
              // their span is kept.
              result = new java_cup.runtime.Symbol(12, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
            return result;

          case 23: { 
              Object RESULT =null;
              result = new java_cup.runtime.Symbol(12, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
            return result;

          case 24: { 
              Object RESULT =null;
              result = new java_cup.runtime.Symbol(12, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
            return result;

          case 25: { 
              Object RESULT =null;
              // Both ends of the span are set to the right position of the top symbol, which gives
              // this null-valued nonterminal a zero-width span.
              result = new java_cup.runtime.Symbol(13, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
            return result;

          case 26: { 
              String RESULT =null;
		int lleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int lright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		List<String> l = (List<String>)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
		
        // The element list from case 18 or 19 is joined by StringUtils.concat with ", " as the
        // separator, and the result is wrapped in square brackets to form one string value.
        RESULT = "[" + StringUtils.concat(l, ", ") + "]";
        
              // The span starts at top-2 even though the value is read from top-1, so it covers
              // both bracketing symbols around the list.
              result = new java_cup.runtime.Symbol(10, ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
            return result;

          case 27: { 
              String RESULT =null;
		// This two-symbol form has no elements between its bracketing symbols, so the text is
		// fixed as "[]" without calling StringUtils.
		RESULT = "[]";
              result = new java_cup.runtime.Symbol(10, ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
            return result;

          default:
            // Any act_num outside 0 to 27 means the parse table and this switch disagree, and the
            // parse fails with this exception.
            throw new Exception("Invalid action number found in internal parse table");
        }
    }
}
