/*
 * Holds the JavaScript reserved words, plus the literals true, false and null, in a hash set so
 * that SourceCodePage can print matching tokens in bold. Layouter uses the shared INSTANCE for
 * files ending in .js. Only the current token is checked; the two previous tokens that the layout
 * passes along are not used here.
 */
package net.java.dev.syvidor.codeprinter;

import java.util.HashSet;

public final class JavaScriptKeywordSet extends KeywordSet
{
	private final HashSet<String> set = createSet();

	public static final JavaScriptKeywordSet INSTANCE = new JavaScriptKeywordSet();

	private JavaScriptKeywordSet()
	{
	}

	/**
	 * The set also holds words such as enum, export, int and double, so they are bolded in scripts
	 * along with the statement keywords.
	 */
	private final static HashSet<String> createSet()
	{
		HashSet<String> keywords = new HashSet<String>();
		keywords.add("abstract");
		keywords.add("boolean");
		keywords.add("break");
		keywords.add("byte");
		keywords.add("case");
		keywords.add("catch");
		keywords.add("char");
		keywords.add("class");
		keywords.add("const");
		keywords.add("continue");
		keywords.add("debugger");
		keywords.add("default");
		keywords.add("delete");
		keywords.add("do");
		keywords.add("double");
		keywords.add("else");
		keywords.add("enum");
		keywords.add("export");
		keywords.add("extends");
		keywords.add("false");
		keywords.add("final");
		keywords.add("finally");
		keywords.add("float");
		keywords.add("for");
		keywords.add("function");
		keywords.add("goto");
		keywords.add("if");
		keywords.add("implements");
		keywords.add("import");
		keywords.add("in");
		keywords.add("instanceof");
		keywords.add("int");
		keywords.add("interface");
		keywords.add("long");
		keywords.add("native");
		keywords.add("new");
		keywords.add("null");
		keywords.add("package");
		keywords.add("private");
		keywords.add("protected");
		keywords.add("public");
		keywords.add("return");
		keywords.add("short");
		keywords.add("static");
		keywords.add("super");
		keywords.add("switch");
		keywords.add("synchronized");
		keywords.add("this");
		keywords.add("throw");
		keywords.add("throws");
		keywords.add("transient");
		keywords.add("true");
		keywords.add("try");
		keywords.add("typeof");
		keywords.add("var");
		keywords.add("void");
		keywords.add("volatile");
		keywords.add("while");
		keywords.add("with");
		return keywords;
	}

	/**
	 * Exact, case-sensitive match: "function" becomes bold, while "Function" stays plain.
	 */
	public boolean isKeyword(String word, String lastToken, String lastLastToken)
	{
		return set.contains(word);
	}
}
