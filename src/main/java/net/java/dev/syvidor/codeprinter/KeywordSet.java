/*
 * Base type for the per-language test that decides which tokens SourceCodePage draws in bold.
 * EMPTY_SET, used for unknown extensions, bolds nothing.
 */
package net.java.dev.syvidor.codeprinter;

public abstract class KeywordSet
{
   protected KeywordSet()
   {
   }

   public abstract boolean isKeyword(String word, String lastToken, String lastLastToken);
   
   public final static KeywordSet EMPTY_SET = new KeywordSet(){public boolean isKeyword(String s, String lastToken, String lastLastToken) {return false;}};
}
