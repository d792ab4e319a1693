/*
 * Decodes a string in two steps: it swaps lowercase letters in fixed pairs, then Base64-decodes
 * the swapped text.
 */
package com.obvetor.luandouxiyou.database;

import com.obvetor.luandouxiyou.utils.Base64;

/**
 * @todo  解密
 * 
 */
public class JieMi {
	//映射解密：先做字母互换，再Base64解码
	public static String show(String str){
		char[] chars = str.toCharArray();
		// Each of the 26 lowercase letters has a partner, and every pair swaps both ways, so
		// running the loop twice restores the input. For example, "ab" becomes "zy". Uppercase
		// letters, digits and other characters pass through unchanged.
		for(int i = 0;i<chars.length;i++){
			if(chars[i]=='a'){chars[i]='z';}
			else if(chars[i]=='z'){chars[i]='a';}
			else if(chars[i]=='b'){chars[i]='y';}
			else if(chars[i]=='y'){chars[i]='b';}
			else if(chars[i]=='c'){chars[i]='x';}
			else if(chars[i]=='x'){chars[i]='c';}
			else if(chars[i]=='d'){chars[i]='e';}
			else if(chars[i]=='e'){chars[i]='d';}
			else if(chars[i]=='f'){chars[i]='g';}
			else if(chars[i]=='g'){chars[i]='f';}
			else if(chars[i]=='h'){chars[i]='l';}
			else if(chars[i]=='l'){chars[i]='h';}
			else if(chars[i]=='i'){chars[i]='m';}
			else if(chars[i]=='m'){chars[i]='i';}
			else if(chars[i]=='j'){chars[i]='n';}
			else if(chars[i]=='n'){chars[i]='j';}
			else if(chars[i]=='r'){chars[i]='o';}
			else if(chars[i]=='o'){chars[i]='r';}
			else if(chars[i]=='s'){chars[i]='p';}
			else if(chars[i]=='p'){chars[i]='s';}
			else if(chars[i]=='t'){chars[i]='q';}
			else if(chars[i]=='q'){chars[i]='t';}
			else if(chars[i]=='k'){chars[i]='u';}
			else if(chars[i]=='u'){chars[i]='k';}
			else if(chars[i]=='v'){chars[i]='w';}
			else if(chars[i]=='w'){chars[i]='v';}
		}
		String swapped = new String(chars);
		// Decoding runs on the swapped text, so the swap must come first for the result to match.
		String decoded=Base64.decode(swapped);
		return decoded;
	}

}
