/*
 * Turns one benchmark task's results into a single XML report and hands the text to a subclass
 * through writeToFile. write gathers four pieces: start and end timing, the task description,
 * inner measures grouped by fork and iteration, and a summary of the first JMH result. It wraps
 * them in a measure element, then re-indents the whole text through Jackson. Subclasses supply
 * writeToFile and are expected to set name and the shared static LOG, which this class reads but
 * never assigns.
 */
package export;

import api.definition.ITask;
import api.definition.config.IExport;
import api.running.ITaskResult;

import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.dataformat.xml.XmlMapper;

import export.utils.TimeUtils;
import export.xml.OperationResultSerializer;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.openjdk.jmh.results.RunResult;
import org.slf4j.Logger;

public abstract class AbstractExportWriter implements IExport {

	protected static Logger LOG;
	protected String name;
	
	@Override
	public String getName() {
		return name;
	}
	
	@Override
	public void write (ITask task, Collection<RunResult> results,
			List<List<List<ITaskResult>>> inner_task_measures,
			String taskID, String folder, long startTime, long endTime) throws IOException{

		String JMH_trace= getJMHTrace(results);
		String timing= getTiming(startTime,endTime); 
		String task_string= convertToXmlNoHeader(task);
		StringBuilder inner_measures = new StringBuilder(); 
		// f counts only non-empty forks, so forks [[], [a], [b]] are numbered 1 and 2; iteration
		// numbers restart at 1 inside each fork.
		int f=1;
		for (List<List<ITaskResult>> fork :inner_task_measures) {
			if(fork.isEmpty()) {
				continue;
			}
			inner_measures.append("<fork number=\""+f+"\">\n");
			f++;
			int i=1;
			for (List<ITaskResult> iteration: fork) {
				inner_measures.append("<iteration number=\""+i+"\">\n");
				// An empty iteration list makes getInnerMeasures throw IllegalStateException,
				// which escapes write, so no file is written.
				inner_measures.append(getInnerMeasures(iteration));
				inner_measures.append("</iteration>\n\n");
				i++;
			}
			inner_measures.append("</fork>\n\n");
		}
				
		String template = """
				<measure>
					%s
					%s
					%s
					%s
				</measure>
				""";
		String inner = String.format(template,timing,task_string,inner_measures,JMH_trace);
		String pretty;
		try {
			// prettyPrintXml returns null on failure, so the replace below then throws a
			// NullPointerException. This catch turns that into the fallback of writing the
			// unindented text.
			pretty = prettyPrintXml(inner);
			// Jackson reads the XML into a LinkedHashMap and writes it back with that type name as
			// the root element, so this restores the measure root. Any other text equal to
			// LinkedHashMap is renamed as well.
			pretty = pretty.replace("LinkedHashMap", "measure");
		} catch (Exception e) {
			LOG.error("Issue with pretty printer (probably Jackson library)",e);
			pretty = inner;
		}
		// The file name comes from task.taskID(), not from the taskID argument.
		writeToFile(pretty, task.taskID(), folder);
	}
	
		
	private String getInnerMeasures (List<ITaskResult> inner_task_measures) {
		if (inner_task_measures == null || inner_task_measures.isEmpty()) {
			LOG.error("missing inner task measures");
			throw new IllegalStateException("missing inner task measures");
		}
		return "<times>"+inner_task_measures.stream().map(
				m -> OperationResultSerializer.serializeToXml(m) 
				+ "\n").collect(Collectors.joining())
				+"</times>";
	}
	
	protected abstract void writeToFile(String content, String taskID, String folder) throws IOException;
	
	/**
     * Pretty prints an XML content string.
     *
     * @param xmlContent The XML content to be pretty printed.
     * @return The pretty printed XML content, or null on failure.
     */
    protected String prettyPrintXml(String xmlContent) {
        try {
            // Create a Jackson XML mapper
            XmlMapper xmlMapper = new XmlMapper();
            // Enable indentation for pretty print
            xmlMapper.enable(SerializationFeature.INDENT_OUTPUT);

            // Read the input XML content and then write it back with pretty printing
            Object xmlObject = xmlMapper.readValue(xmlContent, Object.class);
            return xmlMapper.writeValueAsString(xmlObject);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
	protected String convertToXml(ITask task) {
		return "<Task>\n"+convertToXmlNoHeader(task)+"</Task>";
	}

	protected String convertToXmlNoHeader(ITask task) {
		if (task == null) {
			LOG.error("no task information provided");
			throw new IllegalStateException("task information not available");
		}

		String xmlTemplate = """
				<taskID>
				%s
				</taskID>
				<tool>
				%s
				</tool>
				%s
				%s
				%s
				%s
				<benchmarked-class>%s</benchmarked-class>
				""";
		
		// Each section other than taskID and tool is inserted as text already serialized by its
		// own getSerializationFormat, and the menu class contributes only its simple name.
		String xml = String.format(
				xmlTemplate, 
				task.taskID(),
				task.toolParams().getTool(),
				task.inputData().getSerializationFormat(),
				task.toolParams().getSerializationFormat(),
				task.platformParams().getSerializationFormat(),
				task.measures().getSerializationFormat(),
				task.toolKeywordsMenu().getSimpleName());

		// Removes the line breaks and indentation of the template, so values keep their inner spaces.
		return  xml.replaceAll("\\s*\n\\s*", "");
	}

	protected String getJMHTrace(Collection<RunResult> results) {
		if (results == null || results.isEmpty()) {
			LOG.debug("no results returned by JHM");
			return "";
		}
		// only the first result is reported
		RunResult result = results.iterator().next();
		// %f prints the score with six decimals. Version, mode, thread and fork counts all come
		// from the run parameters.
		return String.format("""
				<jmhVersion>%s</jmhVersion>
				<mode>%s</mode>
				<threads>%d</threads>
				<forks>%d</forks>
				<jvm>%s</jvm>
				<jdkVersion>%s</jdkVersion>
				<measuredTime>
				    %f
				</measuredTime>
				""",
				result.getParams().getJmhVersion(),
				result.getParams().getMode(),
				result.getParams().getThreads(),
				result.getParams().getForks(),
				result.getParams().getJvm(),
				result.getParams().getJdkVersion(),
				result.getPrimaryResult().getScore());
	}
	
	protected String getTiming(long startTime, long endTime) {
		
		// A zero timestamp is taken as not recorded and drops the whole duration block.
		if (startTime==0 || endTime==0)
			return "";
		
		SimpleDateFormat formatter= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss::SSS"); 
		// Times are epoch milliseconds, as Date(long) expects, so a start of 1000 and an end of
		// 3500 give a 2500 ms duration for TimeUtils to render.
		long duration = endTime - startTime;
		String formattedDuration= String.format("%s ",
				TimeUtils.displayTimeInComprehensibleFormat(duration));

		String formattedStartDate= formatter.format(new Date(startTime));
		String formattedEndDate= formatter.format(new Date(endTime));
		
		return String.format("""
				<duration>
				    <length>%s (warning : do not use for data analysis, see detailed times below)</length>
				    <start>%s</start>
				    <end>%s</end>
				</duration>
				""",
				formattedDuration,
				formattedStartDate,
				formattedEndDate);
	}

}
