/*
 * Runs a SAX parse of an XML string with the caller's DefaultHandler as content handler, so the
 * results end up in that handler, which is then returned. The File overload reads the file's
 * lines, joins them and hands the text to the parser that ParserFactory gives for code 101. A null
 * input, a handler of another type or a missing file gives null.
 */
package com.lanvevan.android.parse;

import com.android.wc.util.YKLog;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class XMLParser implements ParserInterface{
    /**
     * XML解析
     */
    public XMLParser() {

    }


	@Override
	public Object parse(String inputSting, Object object) {
		if(object == null)
		{
			YKLog.e("传入的handler解析类不符合要求，需实现引擎库中的DefaultHandler！");
			return null;
		}
		if(inputSting == null)
        {
			YKLog.e("传入的字符串流未获取到，请检查是否接口请求参数错误或是解析方法不正确");
            return null;
        }
			
		if(object instanceof DefaultHandler){    	
        SAXParserFactory spf = SAXParserFactory.newInstance();
        try {
            SAXParser saxParser = spf.newSAXParser();
            XMLReader xmlReader = saxParser.getXMLReader();
            // 禁止加载外部实体
            try {
                // External general and parameter entities are switched off; a reader that rejects
                // these features keeps its defaults and parsing goes on.
                xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
                xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (SAXException e) {
                // 解析器不支持这些特性
            }
            xmlReader.setContentHandler((DefaultHandler)object);
            // getBytes and InputStreamReader both use the platform default charset, so the text is
            // decoded back with the same encoding.
            InputSource iSource = new InputSource(new InputStreamReader(new ByteArrayInputStream(inputSting.getBytes())));
            xmlReader.parse(iSource);

            
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
           
            e.printStackTrace();
        } catch (Exception e) {
 
            e.printStackTrace();
        }
		}else {
			object = null;
		}


       
        // Parse errors are only printed, so the handler is returned even when parsing stopped
        // partway, and it may then hold partial data.
        return object; 

    }
    
    public Object parse(File file,Object object) {
		Object obj = null;
		
		if(!file.exists())
		{
			YKLog.e("传入的File 路径没找到！"); 
			return null;
		}
		
		if(object == null){
			YKLog.e("传入的解析类是空的！");
			return null;
		}
		
		if (file.exists()) {
			InputStreamReader isr = null;
			try {
				 isr = new InputStreamReader(file.toURI()
								.toURL().openStream());
				ParserFactory factory = new ParserFactory();
				ParserInterface parser = factory
						.createParser(101);
				BufferedReader bufferedReader;
				StringBuffer buffer = null;
				String strLines = "";
				bufferedReader = new BufferedReader(isr);
				buffer = new StringBuffer();		
				// Lines are joined without their terminators.
				while ((strLines = bufferedReader.readLine()) != null) {
					buffer.append(strLines);
				}

				bufferedReader.close();
				obj = parser.parse(buffer.toString(), object);
				

			} catch (Exception e) {
				e.printStackTrace();
			}
			// Closes the reader on the path where an exception skipped bufferedReader.close().
			if(isr != null){
				try {
					isr.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return obj;
	}

}
