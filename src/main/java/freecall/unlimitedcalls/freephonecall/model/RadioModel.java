/*
 * Plain holder of public fields describing one app listing and its posters, with no behavior.
 */
package freecall.unlimitedcalls.freephonecall.model;

import java.util.ArrayList;

public class RadioModel {

	public String package_name;

	public String app_name;

	public String app_link;

	public String logo;

	public String backgroung;

	public ArrayList<posters> posters;


}
