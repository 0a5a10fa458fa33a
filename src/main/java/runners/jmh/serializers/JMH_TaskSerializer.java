/*
 * Writes a task with Java serialization to a fixed file and reads it back. Both calls must
 * therefore share a working directory, and the task graph must be serializable.
 */
package runners.jmh.serializers;

import api.definition.ITask;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Hands the task over to the forked JVMs through one file in ./jmh-task-configuration/.
 */
public class JMH_TaskSerializer {

	/**
	 * The path is relative, so it resolves against the JVM's working directory. The folder is not
	 * created here, so it must exist before serialize runs.
	 */
	static final String TASK_FILE = "./jmh-task-configuration/task.ser";

	public static void serialize(ITask task) throws IOException {
		try (ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(TASK_FILE))) {
			oos.writeObject(task);
		}
	}

	public static ITask deserialize() throws IOException, ClassNotFoundException {
		try (ObjectInputStream ois = new ObjectInputStream(new FileInputStream(TASK_FILE))) {
			// The cast expects content written by serialize; any other object fails with
			// ClassCastException.
			return (ITask) ois.readObject();
		}
	}

}
