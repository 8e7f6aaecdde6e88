/*
 * Holds a single poster link that defaults to empty rather than null.
 */
package freecall.unlimitedcalls.freephonecall.model;

public class posters {

	public String poster_link = "";

}
