/*
 * Holds Java's reserved words in a hash set and tells the page layout whether a token should be
 * drawn in the bold keyword font. Layouter uses the shared INSTANCE for files ending in .java.
 * isKeyword ignores the two preceding tokens, so the test is a plain, case-sensitive lookup of the
 * current token.
 */
package net.java.dev.syvidor.codeprinter;

import java.util.HashSet;

public final class JavaKeywordSet extends KeywordSet
{
   private final HashSet set = createSet();
   
   public static final JavaKeywordSet INSTANCE = new JavaKeywordSet();
   
   private JavaKeywordSet()
   {
   }

   /**
    * Runs once per instance. The constructor is private and only INSTANCE is created, so the set
    * is built a single time.
    */
   private final static HashSet createSet()
   {
      HashSet keywords = new HashSet();
      keywords.add("abstract");
      keywords.add("double");
      keywords.add("default");
      keywords.add("int");
      keywords.add("strictfp");
      keywords.add("boolean");
      keywords.add("else");
      keywords.add("interface");
      keywords.add("super");
      keywords.add("break");
      keywords.add("extends");
      keywords.add("long");
      keywords.add("switch");
      keywords.add("byte");
      keywords.add("final");
      keywords.add("native");
      keywords.add("synchronized");
      keywords.add("case");
      keywords.add("finally");
      keywords.add("new");
      keywords.add("this");
      keywords.add("catch");
      keywords.add("float");
      keywords.add("package");
      keywords.add("throw");
      keywords.add("char");
      keywords.add("for");
      keywords.add("private");
      keywords.add("throws");
      keywords.add("class");
      keywords.add("goto");
      keywords.add("protected");
      keywords.add("transient");
      keywords.add("const");
      keywords.add("if");
      keywords.add("public");
      keywords.add("try");
      keywords.add("continue");
      keywords.add("implements");
      keywords.add("return");
      keywords.add("void");
      keywords.add("default");
      keywords.add("import");
      keywords.add("short");
      keywords.add("volatile");
      keywords.add("do");
      keywords.add("instanceof");
      keywords.add("static");
      keywords.add("while");
      return keywords;
   }

   /**
    * The match is exact and case-sensitive: "class" turns bold, while "Class" or "CLASS" stays in
    * the plain text font.
    */
   public boolean isKeyword(String word, String lastToken, String lastLastToken)
   {
      return set.contains(word);
   }
}
