package demo;

import app.BRunnerApplication;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TheDemo extends BRunnerApplication{

	//LOG will display output message from slf4j logger
	static Logger LOG = LoggerFactory.getLogger(TheDemo.class);

	//the configuration file describing the task
	public static final String configurationfile = "./src/test/resources/config-files/chaseVLOG.brn";
	
	/**
	 * The configuration path is relative to the working directory. args are passed to bench
	 * unchanged.
	 */
	public static void main(String[] args) throws Exception{
		
		//runs the task described by the configuration file
		bench(configurationfile, args);
	}
	
}
