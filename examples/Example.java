import com.zenvotro.naming.ContextManager;
import com.zenvotro.naming.InitialContext;
import com.zenvotro.util.io.ColumnDelimitedReader;
import com.zenvotro.util.logiceditors.BooleanLogicOperator;
import com.zenvotro.util.logiceditors.ConstantExpression;
import com.zenvotro.util.ui.ZenvotroMessageDialog;

import java.io.StringReader;

/**
 * Uses the library as a caller would. Build first (mvn -B package -DskipTests, or the test
 * command), then run with: java -cp target/classes examples/Example.java
 */
public class Example {
    public static void main(String[] args) throws Exception {
        // Naming: one namespace per ContextManager; compound names create the contexts between.
        ContextManager.setContextManager(new ContextManager());
        InitialContext ctx = new InitialContext();
        ctx.bind("colours/warm/first", "red");
        Object found = ctx.lookup("colours/warm/first");

        // Columns: ',' splits, but not inside the [ ] markers.
        ColumnDelimitedReader reader =
            new ColumnDelimitedReader(new StringReader("Hello, [red, green] , abc"), ',');
        reader.addMarker('[', ']');
        String[] columns = reader.readColumns();

        // Logic: true AND false.
        BooleanLogicOperator and = new BooleanLogicOperator(BooleanLogicOperator.AND);
        and.setOperand(0, new ConstantExpression(Boolean.TRUE));
        and.setOperand(1, new ConstantExpression(Boolean.FALSE));

        StringBuffer text = new StringBuffer();
        text.append("lookup(\"colours/warm/first\") = ").append(found).append('\n');
        text.append(columns.length).append(" columns:");
        for (int i = 0; i < columns.length; i++) {
            text.append(" [").append(columns[i]).append(']');
        }
        text.append('\n').append(and).append(" = ").append(and.evaluate());
        System.out.println(text);

        new ZenvotroMessageDialog(text.toString(), "Example",
            ZenvotroMessageDialog.INFORMATION_MESSAGE).setVisible(true);
    }
}
