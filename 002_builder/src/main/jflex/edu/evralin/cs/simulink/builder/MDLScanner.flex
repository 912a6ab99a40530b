package edu.evralin.cs.simulink.builder;

import java_cup.runtime.Symbol;

/**
 * Scanner of Simulink MDL text for MDLParser. Each symbol's left and right are its 0-based line.
 */
%%

%public
%class MDLScanner
%cupsym MDLSymbols
%cup
%line
%unicode

%{
	private Symbol symbol(int type) {
		return new Symbol(type, yyline, yyline);
	}

	private Symbol symbol(int type, String value) {
		return new Symbol(type, yyline, yyline, value);
	}
%}

%eofval{
	return symbol(MDLSymbols.EOF);
%eofval}

Digits = [0-9]+
Sign = [+-]?
Mantissa = {Digits} "." [0-9]* | "." {Digits}
Exponent = [eE] [+-]? {Digits}

%%

"{"                                 { return symbol(MDLSymbols.LBRACE); }
"}"                                 { return symbol(MDLSymbols.RBRACE); }
"["                                 { return symbol(MDLSymbols.LBRACKET); }
"]"                                 { return symbol(MDLSymbols.RBRACKET); }
","                                 { return symbol(MDLSymbols.COMMA); }
";"                                 { return symbol(MDLSymbols.SEMICOLON); }
{Sign} {Digits}                     { return symbol(MDLSymbols.INTEGER, yytext()); }
{Sign} {Mantissa}                   { return symbol(MDLSymbols.DECIMAL, yytext()); }
{Sign} ({Digits} | {Mantissa}) {Exponent} { return symbol(MDLSymbols.EXPONENT, yytext()); }
[A-Za-z0-9_$.]+                     { return symbol(MDLSymbols.IDENTIFIER, yytext()); }
\" ([^\"\\\n] | \\.)* \"            { return symbol(MDLSymbols.STRING, yytext().substring(1, yylength() - 1)); }
"#" [^\n]*                          { }
[ \t\f\r\n]+                        { }
[^]                                 { throw new java.io.IOException("Illegal character '" + yytext() + "' in line " + (yyline + 1)); }
