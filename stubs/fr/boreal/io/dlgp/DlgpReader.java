// Stand-in for InteGraal, written for this project (not the InteGraal library).
package fr.boreal.io.dlgp;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import fr.boreal.model.logicalElements.api.Atom;
import fr.boreal.model.logicalElements.api.Term;
import fr.boreal.model.query.api.FOQuery;
import fr.boreal.model.rule.api.FORule;

/**
 * Reads a subset of DLGP: {@code %} comments, {@code @section} lines, optional
 * {@code [label]}s, facts, rules and queries, each ended by a dot.
 */
public class DlgpReader {

	/** What a DLGP file holds. */
	public record Content(List<Atom> facts, List<FORule> rules, List<FOQuery> queries) {
	}

	/** A token; kind is 'w' (word), 's' (quoted string), 'p' (punctuation) or 'x' (other). */
	private record Token(char kind, String text, int start, int end) {
	}

	private final String path;
	private final String source;
	private final List<Token> tokens = new ArrayList<>();
	private int pos;
	private final Content content = new Content(new ArrayList<>(), new ArrayList<>(), new ArrayList<>());

	private DlgpReader(String path, String source) {
		this.path = path;
		this.source = source;
	}

	/**
	 * Reads a DLGP file.
	 *
	 * @param path the file to read
	 * @return its facts, rules and queries, in file order
	 * @throws IOException when the file cannot be read
	 * @throws IllegalArgumentException on a malformed statement
	 */
	public static Content read(String path) throws IOException {
		DlgpReader reader = new DlgpReader(path, Files.readString(Path.of(path)));
		reader.tokenize();
		while (reader.pos < reader.tokens.size()) {
			int first = reader.pos;
			try {
				reader.statement();
			} catch (IllegalStateException e) {
				throw new IllegalArgumentException("Malformed DLGP statement in " + path + ": '"
						+ reader.statementText(first) + "' (" + e.getMessage() + ")");
			}
		}
		return reader.content;
	}

	private void tokenize() {
		int i = 0;
		int n = source.length();
		while (i < n) {
			char c = source.charAt(i);
			int start = i;
			if (Character.isWhitespace(c)) {
				i++;
			} else if (c == '%') {
				while (i < n && source.charAt(i) != '\n') {
					i++;
				}
			} else if (c == '@') {
				i = wordEnd(i + 1);
			} else if (c == '[') {
				while (i < n && source.charAt(i) != ']') {
					i++;
				}
				i++;
			} else if (c == '"') {
				i++;
				while (i < n && source.charAt(i) != '"') {
					i += source.charAt(i) == '\\' ? 2 : 1;
				}
				i = Math.min(i + 1, n);
				tokens.add(new Token(i > start + 1 && source.charAt(i - 1) == '"' ? 's' : 'x',
						source.substring(start, i), start, i));
			} else if (isWordChar(c) || (c == '-' && i + 1 < n && Character.isDigit(source.charAt(i + 1)))) {
				i = wordEnd(i + 1);
				tokens.add(new Token('w', source.substring(start, i), start, i));
			} else if (c == ':' && i + 1 < n && source.charAt(i + 1) == '-') {
				i += 2;
				tokens.add(new Token('p', ":-", start, i));
			} else {
				i++;
				tokens.add(new Token("(),.?".indexOf(c) >= 0 ? 'p' : 'x', String.valueOf(c), start, i));
			}
		}
	}

	/** End of a word; a dot between digits stays inside (decimal numbers). */
	private int wordEnd(int i) {
		while (i < source.length() && (isWordChar(source.charAt(i)) || source.charAt(i) == '.'
				&& Character.isDigit(source.charAt(i - 1)) && i + 1 < source.length()
				&& Character.isDigit(source.charAt(i + 1)))) {
			i++;
		}
		return i;
	}

	private static boolean isWordChar(char c) {
		return Character.isLetterOrDigit(c) || c == '_';
	}

	/** The text of the statement starting at token first, up to the next dot (or end of file). */
	private String statementText(int first) {
		int end = source.length();
		for (int k = Math.max(pos - 1, first); k < tokens.size(); k++) {
			if (tokens.get(k).text().equals(".") && tokens.get(k).kind() == 'p') {
				end = tokens.get(k).end();
				break;
			}
		}
		return source.substring(tokens.get(first).start(), end).replaceAll("\\s+", " ").trim();
	}

	private void statement() {
		if (accept("?")) {
			expect("(");
			List<Term> answer = accept(")") ? List.of() : terms(")");
			expect(":-");
			List<Atom> body = atoms();
			expect(".");
			content.queries().add(new FOQuery(answer, body));
			return;
		}
		List<Atom> first = atoms();
		if (accept(":-")) {
			List<Atom> body = atoms();
			expect(".");
			content.rules().add(new FORule(body, first));
		} else {
			expect(".");
			content.facts().addAll(first);
		}
	}

	private List<Atom> atoms() {
		List<Atom> atoms = new ArrayList<>();
		do {
			Token t = next("predicate");
			if (t.kind() != 'w') {
				throw new IllegalStateException("predicate expected at '" + t.text() + "'");
			}
			atoms.add(new Atom(t.text(), accept("(") ? (accept(")") ? List.of() : terms(")")) : List.of()));
		} while (accept(","));
		return List.copyOf(atoms);
	}

	/** Reads terms separated by commas, then the closing symbol. */
	private List<Term> terms(String close) {
		List<Term> terms = new ArrayList<>();
		do {
			Token t = next("term");
			if (t.kind() != 'w' && t.kind() != 's') {
				throw new IllegalStateException("term expected at '" + t.text() + "'");
			}
			terms.add(new Term(t.text()));
		} while (accept(","));
		expect(close);
		return List.copyOf(terms);
	}

	private Token next(String what) {
		if (pos >= tokens.size()) {
			throw new IllegalStateException(what + " expected at end of file");
		}
		return tokens.get(pos++);
	}

	private boolean accept(String symbol) {
		if (pos < tokens.size() && tokens.get(pos).kind() == 'p' && tokens.get(pos).text().equals(symbol)) {
			pos++;
			return true;
		}
		return false;
	}

	private void expect(String symbol) {
		if (!accept(symbol)) {
			throw new IllegalStateException("'" + symbol + "' expected"
					+ (pos < tokens.size() ? " at '" + tokens.get(pos).text() + "'" : " at end of file"));
		}
	}
}
