/*
 * Defines the configuration keyword vocabulary. OuterLevel holds section names, and InnerLevel
 * holds entries within a section, each with a dotted full path built from its section's keyword.
 * hiddenKeywords marks the InnerLevel entries set apart from the rest.
 */
package constants;

import java.util.Set;

public enum BRunnerKeywords {
	
	//KEYWORDS
	BRUNNER;

	/**
	 * Every constant uses the one-argument constructor, so each description equals its keyword. kw
	 * is not unique: META and EXECUTE_ONLY both carry "meta".
	 */
	public enum OuterLevel {
		IMPORT("import"),
		INPUTDATA("scenario"), 
		TOOL_PARAMETERS("tool"),
		EXECUTION_PLATFORM_PARAMETERS("execution"),
		MEASURE("measure"),
		EXPORT("export"),
		REASONER("reasoner"),
		META("meta"),
		EXECUTE_ONLY("meta");
		
		public final String kw;
		public final String description;
		
		private OuterLevel(String kw, String description){
			this.kw=kw;
			this.description=description;
		}
		
		private OuterLevel(String string){
			this(string, string);
		}
	};

	/**
	 * full is the section keyword, a dot, then kw, so ALGORITHM_TIMEOUT gives "tool.timeout" and
	 * REPETITION_TIMEOUT gives "execution.timeout". kw alone repeats "timeout", so any lookup that
	 * must tell these two apart has to use full.
	 */
	public enum InnerLevel {
		//INPUT DATA
		DATA("data",OuterLevel.INPUTDATA.kw+".data"), 
		RULES("rules",OuterLevel.INPUTDATA.kw+".rules"),
		WORKLOAD("workload",OuterLevel.INPUTDATA.kw+".workload"),
		MAPPINGS("mappings",OuterLevel.INPUTDATA.kw+".mappings"),
		//TOOL PARAMETERS
		SERVICE("service", OuterLevel.TOOL_PARAMETERS.kw+".service"),
		ALGORITHM_TIMEOUT("timeout", OuterLevel.TOOL_PARAMETERS.kw+".timeout"),
		ALGORITHM_MAX_RANK("max_rank", OuterLevel.TOOL_PARAMETERS.kw+".max_rank"),
		//EXECUTION PLATFORM PARAMETERS
		NUMBER_OF_FORKS("fork", OuterLevel.EXECUTION_PLATFORM_PARAMETERS.kw+".fork"),
		NUMBER_OF_ITERATIONS("iterations", OuterLevel.EXECUTION_PLATFORM_PARAMETERS.kw+".iterations"),
		REPETITION_TIMEOUT("timeout", OuterLevel.EXECUTION_PLATFORM_PARAMETERS.kw+".timeout"),
		THREADS("threads", OuterLevel.EXECUTION_PLATFORM_PARAMETERS.kw+".threads"),
		JVM_ARGS("jvmArgs", OuterLevel.EXECUTION_PLATFORM_PARAMETERS.kw+".jvmArgs"),
		MIN_MEMORY("minMemory", OuterLevel.EXECUTION_PLATFORM_PARAMETERS.kw+".minMemory"),
		MAX_MEMORY("maxMemory", OuterLevel.EXECUTION_PLATFORM_PARAMETERS.kw+".maxMemory"),
		// META parameters
		META_REASONER("reasoner",OuterLevel.META.kw+".reasoner"),
		
		// hidden keyword, see hiddenKeywords()
		PARAMETER_ID("parameter_id");
		
		public final String kw;
		public final String full;
		
		private InnerLevel(String kw, String full){
			this.kw=kw;
			this.full=full;
		}
		
		/**
		 * With one argument, full equals kw, so PARAMETER_ID's full is "parameter_id" with no
		 * section prefix.
		 */
		private InnerLevel(String string){
			this(string, string);
		}
	};

	public static Set<InnerLevel> hiddenKeywords(){
		return Set.of(InnerLevel.PARAMETER_ID);
	}
}
