/*
 * Bolds element names in XML and HTML: a token counts when it directly follows "<" or "</", as
 * "tag" does in "<tag>" and "</tag>".
 */
package net.java.dev.syvidor.codeprinter;

public final class XMLKeywordSet extends KeywordSet
{
   public static final XMLKeywordSet INSTANCE = new XMLKeywordSet();

   private XMLKeywordSet(){super();}

   public boolean isKeyword(String word, String lastToken, String lastLastToken)
   {
      if(lastToken.equals("<") || (lastToken.equals("/") && lastLastToken.equals("<"))) return true;
      return false;
   }
}
